/*
 * Editing screen for the drip effect: it copies the picture held in UI_1st.sourceBitmap, shows it
 * in a brush view and sends the copy to a SegmentBlurTask, once at start with an empty point set
 * and again after each finished stroke with that stroke's points. Two horizontal pickers, for drip
 * and for background, fill from the asset folders "drip" and "bgs", and the two tab buttons show
 * one picker at a time. On Done the visible image layout is captured, written as a JPEG, stored in
 * BitmapUtils.sharedBitmap and followed by a move to UI_3rd. The public static fields let code
 * outside this activity reach the current views, sizes and touch points.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.Classes.Class_CustomBrush;

import app.drip.adapter.BgAdapter;
import app.drip.adapter.DripAdapter;
import app.drip.base.DialogHost;
import app.drip.editor.photo.core.engine.SegmentationEngine;
import app.drip.segment.SegmentBlurTask;
import app.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UI_2nd extends DialogHost {
    public String[] bgFiles;
    public BgAdapter bgAdapter;
    public ImageView bgButton;
    public RecyclerView bgRecycler;
    public Bitmap cachedBitmap;
    public Context context;
    public Bitmap dripBitmap;
    public DripAdapter dripAdapter;
    public ImageView dripButton;
    public String[] dripFiles;
    public ImageView doneButton;
    public RelativeLayout imageLayout;
    /**
     * Created inside the posted runnable only after a source bitmap was found, so it stays null
     * when the image is missing.
     */
    public SegmentationEngine brushHistory;
    public RecyclerView.LayoutManager layoutManager;
    public LinearLayout progressLayout;
    public float scale = 1.0f;
    public Bitmap workingBitmap;
    public ImageView centerImage;
    public Class_CustomBrush brushView;
    public RecyclerView dripRecycler;
    public Bitmap maskBitmap;
    public Bitmap editedBitmap;
    public Bitmap backupBitmap;
    public Bitmap previewBitmap;
    /**
     * The static fields belong to the class, not the instance, so a later UI_2nd overwrites the
     * views and sizes of an earlier one.
     */
    public static Bitmap baseBitmap;
    public static ImageView maskView;
    public static ImageView backgroundView;
    public static int bitmapWidth;
    public static int bitmapHeight;
    public static int screenWidth;
    public static ArrayList<PointF> touchPoints = new ArrayList<>();

    // This method creates an instance of SegmentBlurTask and executes it.
    @SuppressLint("WrongConstant")
    public void processImage(Bitmap argBitmap, Set<PointF> set) {
        // The progress overlay is shown before the task starts.
        progressLayout.setVisibility(View.VISIBLE);

        // The same bitmap goes both to the constructor and to execute(), together with the
        // stroke's point set and the asset manager.
        SegmentBlurTask segmentBlurTask = new SegmentBlurTask(this, getAssets(), argBitmap, set);
        segmentBlurTask.execute(argBitmap);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.layout.activity_ui_2nd);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prepareScreen();
        context = this;

        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this,new ScaleListener());

        centerImage = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.center_img);
        brushView = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.brushview);
        maskView = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.imgMsk);
        backgroundView = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.imgBg);
        dripButton = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.btDrip);
        bgButton = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.btBg);


        dripRecycler = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.rycDrip);
        bgRecycler = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.rycBg);
        doneButton = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.btDone);
        imageLayout = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.lytImage);
        progressLayout = findViewById(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.id.lytProgress);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Multiplying and dividing by 1080 cancels out, so the image area is a square as wide as
        // the screen, e.g. 720 x 720 on a 720-pixel-wide display.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((screenWidth * 1080) / 1080, (screenWidth * 1080) / 1080);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerImage.setLayoutParams(params);

        // If listing fails, dripFiles and bgFiles stay null and are still handed to the adapters
        // below.
        try {
            dripFiles = getAssets().list("drip");
            bgFiles = getAssets().list("bgs");
        } catch (IOException e) {
            e.printStackTrace();
        }


        dripAdapter = new DripAdapter(this, dripFiles);
        dripRecycler.setAdapter(dripAdapter);
        // Each RecyclerView gets its own LayoutManager instance because one manager can be
        // attached to only one RecyclerView; the field ends up holding the background picker's
        // manager.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dripRecycler.setLayoutManager(layoutManager);

        bgAdapter = new BgAdapter(this, bgFiles);
        bgRecycler.setAdapter(bgAdapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgRecycler.setLayoutManager(layoutManager);

        // Note the order at the applyMask call: the "rmask" image is passed as the background
        // argument and the "fck" image as the mask argument.
        dripBitmap = BitmapFactory.decodeResource(getResources(), com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.fck);
        maskBitmap = BitmapFactory.decodeResource(getResources(), com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.rmask);

     progressLayout.setOnClickListener(null);
        // Posting defers this setup until after onCreate returns, when brushView is attached and
        // laid out.
        brushView.post(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                touchPoints.clear();

                // A copy is taken so that edits never change UI_1st's bitmap; with no source the
                // toast appears and the rest of the setup, including the stroke handler, is
                // skipped.
                workingBitmap = UI_1st.sourceBitmap == null ? null : Bitmap.createBitmap(UI_1st.sourceBitmap);
                if (workingBitmap == null) {
                    Toast.makeText(context, "Error in Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A second copy of the untouched picture, kept apart from workingBitmap.
                backupBitmap = Bitmap.createBitmap(workingBitmap);

                brushHistory = new SegmentationEngine();

            // Every completed stroke reprocesses the whole working bitmap, passing only that
            // stroke's set of points.
            brushView.setDrawFinishedHandler(new Class_CustomBrush.DrawFinishedListener() {
                    @Override
                    public void onDrawFinished(Set<PointF> set) {
                        processImage(workingBitmap, set);
                    }
                });

                // Recorded before any processing so the static size matches the picture the brush
                // view shows.
                bitmapWidth = workingBitmap.getWidth();
                bitmapHeight = workingBitmap.getHeight();

                applyMask(maskBitmap, dripBitmap, 0f, 0f, 1f);

                brushView.setImageBitmap(workingBitmap);

               // An empty point set starts the first processing pass before the user has drawn
               // anything.
               processImage(workingBitmap, new HashSet<>());

                brushView.setGravity(4);
            }
        });
        // The two tab handlers mirror each other: one picker becomes VISIBLE, the other GONE, and
        // the button images swap between their click and unclick drawables.
        dripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dripRecycler.setVisibility(View.VISIBLE);
                bgRecycler.setVisibility(View.GONE);
                dripButton.setImageResource(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.drip_click);
                bgButton.setImageResource(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.bg_unclick);
            }
        });
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dripRecycler.setVisibility(View.GONE);
                bgRecycler.setVisibility(View.VISIBLE);
                dripButton.setImageResource(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.drip_unclick);
                bgButton.setImageResource(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.bg_click);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both tab buttons are reset to their unclick images before the capture.
                bgButton.setImageResource(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.bg_unclick);
                dripButton.setImageResource(com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.drip_unclick);
                View imageView = imageLayout;
                // The drawing cache is copied with createBitmap before it is disabled, because
                // disabling it frees the cached bitmap.
                imageView.setDrawingCacheEnabled(true);
                imageView.buildDrawingCache(true);
                final Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
                imageView.setDrawingCacheEnabled(false);

                // Any previous dx.jpg under the external storage's Android folder is deleted and
                // recreated, so each Done replaces the last export.
                String filePathWithName = Environment.getExternalStorageDirectory().toString() + "/Android" + "/dx.jpg";
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/Android");
                file.mkdirs();
                file = new File(file, "dx.jpg");
                String path = file.getPath();
                if (file.exists()) {
                    file.delete();
                }
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // try-with-resources closes the stream even when compress fails; any exception
                    // from creating or writing the file is caught and ignored, and the flow below
                    // still runs.
                    try (FileOutputStream ostream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                    }
                } catch (Exception e) {
                }
                // The media scanner broadcast asks the system to index the newly written file.
                Intent scIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scIntent.setData(Uri.fromFile(new File(path)));
                context.sendBroadcast(scIntent);
                Uri uri = Uri.parse(filePathWithName);
                // The capture itself is passed on through this static field, not through the
                // Intent, so UI_3rd opens even when the file write failed.
                BitmapUtils.sharedBitmap = bitmap;
                final ProgressDialog dialog = new ProgressDialog(UI_2nd.this);
                // Not cancelable, so the user cannot dismiss it during the 1500 ms wait.
                dialog.setCancelable(false);
                dialog.show();
                // Waits 1500 ms, then opens UI_3rd. The direct start runs only when showAd returns
                // false; otherwise the callback's onAdClosed() starts it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                            if(!showAd(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(UI_2nd.this, UI_3rd.class));
                                }
                            })) {
                                startActivity(new Intent(UI_2nd.this, UI_3rd.class));
                            }
                    }
                }, 1500);

            }
        });
    }
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The zoom factor accumulates across gestures and is clamped to 0.1–5.0; e.g. a scale
            // of 4 times a factor of 1.5 gives 6, stored as 5.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.1f, Math.min(scale, 5.0f));
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog kept by DialogHost, then returns to UI_1st and finishes this
        // screen.
        dialogHelper.dismiss();
        startActivity(new Intent(this, UI_1st.class));
        finish();

    }

    // Composes the two bitmaps with DST_IN and shows the result in maskView.
    public void applyMask(Bitmap backgroundBitmap, Bitmap maskBitmap, float x, float y, float scale) {
        // Both inputs are resized to the mask argument's size; mask1 is therefore a same-size copy
        // of the mask.
        Bitmap backgroundBitmap1 = Bitmap.createScaledBitmap(backgroundBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), true);
        Bitmap mask1 = Bitmap.createScaledBitmap(maskBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), true);

        Bitmap resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Under DST_IN the result keeps what was drawn first (the mask) and multiplies its alpha
        // by the alpha of what is drawn second (the background).
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // save/restore limit the translate and scale to the mask; the background is drawn
        // untransformed. The scale pivots on the mask's centre (integer halves), so scale 2 on a
        // 400 x 400 mask doubles it around (200, 200) and clips its outer half.
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale, maskBitmap.getWidth() / 2, maskBitmap.getHeight() / 2);
        canvas.drawBitmap(mask1, 0, 0, null);
        canvas.restore();
        canvas.drawBitmap(backgroundBitmap1, 0, 0, paint);
        paint.setXfermode(null);
        maskView.setImageBitmap(resultBitmap);
    }
}
