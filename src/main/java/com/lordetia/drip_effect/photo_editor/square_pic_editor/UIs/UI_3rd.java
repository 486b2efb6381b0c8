/*
 * Runs the editing screen for one photo and a stack of stickers over it, and saves the composed
 * square as a PNG in the gallery. onCreate binds the views, lists the thumbs and frames asset
 * folders, starts PreviewTask to show currentBitmap, and wires the buttons. The flip and rotate
 * buttons change currentBitmap and BitmapUtils.sharedBitmap together. FilterTask always starts
 * from sharedBitmap and only replaces currentBitmap, so filters never stack on each other.
 * Stickers come from asset grids (AssetListTask, BitmapGridAdapter) or from TextActivity, pass
 * through the static sourceBitmap or pickedBitmap, and join the static stickerViews list with one
 * currentSticker in edit mode. SaveImageTask draws squareLayout into a bitmap and writes it to a
 * file.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix4f;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.Classes.SquareLayout;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.BitmapUtils;
import app.drip.adapter.FrameAdapter;
import app.drip.adapter.ThumbAdapter;
import app.drip.base.DialogHost;
import app.editor.drip.photo.main.base.SaveLocation;
import app.editor.drip.photo.main.sticker.ImageLabel;
import app.editor.drip.photo.main.sticker.SegmentSettings;
import app.editor.drip.photo.main.storage.FileHelper;
import app.render.RenderBuffers;
import app.drip.segment.DismissSaveDialogListener;
import app.drip.segment.ItemSelectListener;
import app.drip.segment.OpenGalleryClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The nested tasks, the grid adapter and the sticker listeners read and write these fields
 * directly through the enclosing instance, so state moves between them through fields and not
 * through arguments.
 */
public class UI_3rd extends DialogHost {
    public RecyclerView.LayoutManager frameLayoutManager;
    public FrameLayout framesLayout;
    public SquareLayout squareLayout;
    public RelativeLayout canvasLayout;
    public LinearLayout toolsLayout;
    public FrameAdapter frameAdapter;
    public ThumbAdapter stickerAdapter;
    public RecyclerView.LayoutManager stickerLayoutManager;
    public ImageView cat3Button, cat4Button, classicButton, kidsButton, frontImage, saveButton, toolsButton, leftButton, rightButton;
    public ImageView vertButton, horiButton, effectButton, bgColorButton, stickerButton, bgButton, textButton;
    public GridView gridView;
    /**
     * The image shown in frontImage. It starts as the same object as BitmapUtils.sharedBitmap,
     * then each flip, rotate or filter replaces it with a new bitmap.
     */
    public Bitmap currentBitmap;
    public Dialog pickerDialog;
    public LinearLayout bgEditLayout;
    /**
     * Written only by showBitmap, which keeps it equal to currentBitmap.
     */
    public Bitmap displayBitmap;
    /**
     * thumbNames and frameNames are listed once in onCreate. categoryFiles is listed again by each
     * AssetListTask for the folder it loads. If a listing throws, the array keeps its earlier
     * value, which is null on the first run.
     */
    public String[] thumbNames, frameNames, categoryFiles;
    public RecyclerView frameRecycler, stickerRecycler;
    /**
     * Holds the RenderScript context, the two allocations and the output bitmap of the most recent
     * filter. FilterTask replaces all of them on each run.
     */
    public RenderBuffers filterHelper;
    /**
     * Static, so the list and the current sticker are shared by any other instance; onDestroy
     * lets go of both, so neither keeps a finished activity's views. The list runs from bottom to
     * top of the stack: the last entry is the topmost sticker.
     */
    public static ArrayList<View> stickerViews = new ArrayList<>();
    public static ImageLabel currentSticker;
    /**
     * Static hand-off slots. A grid tap sets sourceBitmap just before addSourceSticker reads it.
     * onActivityResult sets pickedBitmap just before addPickedSticker reads it.
     */
    public static Bitmap sourceBitmap, pickedBitmap;
    /**
     * One decoded bitmap per name in categoryFiles, at the same index. A slot stays null when
     * decoding returns null or when the loop stops early on an exception.
     */
    public Bitmap[] assetBitmaps;


    /**
     * Fills the sticker picker grid with the bitmaps decoded by AssetListTask. A tap on a cell
     * turns that bitmap into a new sticker and closes the picker dialog.
     */
    public class BitmapGridAdapter extends BaseAdapter {
        public Context context;
        public Bitmap[] bitmaps;

        public BitmapGridAdapter(Context ctx, Bitmap[] bitmaps) {
            this.context = ctx;
            this.bitmaps = bitmaps;
        }

        @Override
        public int getCount() {
            // The row count comes straight from the array handed in, so the grid shows one cell
            // per asset file, null slots included.
            return this.bitmaps.length;
        }

        @Override
        public Object getItem(int i) {
            // Both the item and its id are just the position. Callers get the bitmap through the
            // bitmaps array, not through getItem.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new cell is inflated on each call, and the recycled view passed in is not reused.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            View vi = inflater.inflate(R.layout.activity_grid_iitem, parent, false);
            ImageView imageView = (ImageView) vi.findViewById(R.id.img1);

            // The cell is a square whose side is 300/1080 of the screen width. The multiplication
            // runs before the integer division: at 1080 px wide the side is 300, and at 720 px it
            // is 720*300/1080 = 200.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 300 / 1080, getResources().getDisplayMetrics().widthPixels * 300 / 1080);
            layoutParams.topMargin = 7;
            layoutParams.gravity = Gravity.CENTER;
            vi.findViewById(R.id.box).setLayoutParams(layoutParams);
            Glide.with(UI_3rd.this).load(this.bitmaps[position]).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bitmap goes through BitmapUtils.tempBitmap into sourceBitmap, and the
                    // temporary slot is then cleared, so only sourceBitmap still refers to it when
                    // addSourceSticker runs. SegmentSettings.mode is set to 6 along the way.
                    BitmapUtils.tempBitmap = bitmaps[position];
                    SegmentSettings.mode = 6;
                    sourceBitmap = BitmapUtils.tempBitmap;
                    BitmapUtils.tempBitmap = null;

                    addSourceSticker();
                    pickerDialog.dismiss();
                }
            });

            return vi;
        }

    }


                /**
                 * Binds every view, sizes the canvas strip, lists the asset folders and starts the
                 * first preview. It then installs the toolbar listeners and finally attaches the
                 * two horizontal lists. The folders must be listed before the adapters are built,
                 * because the adapters receive those arrays.
                 */
                @Override
                @SuppressLint("WrongConstant")
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.activity_ui_3rd);
                    initWindow();
                    toolsButton = (ImageView) findViewById(R.id.btTools);
                    horiButton = (ImageView) findViewById(R.id.btHori);
                    vertButton = (ImageView) findViewById(R.id.btVert);
                    leftButton = (ImageView) findViewById(R.id.zleft);
                    rightButton = (ImageView) findViewById(R.id.zright);
                    toolsLayout = (LinearLayout) findViewById(R.id.toolslay);
                    // At this point both fields point at one bitmap. Each transform button later
                    // builds two separate results from them.
                    currentBitmap = BitmapUtils.sharedBitmap;
                    frontImage = (ImageView) findViewById(R.id.imgFront);
                    saveButton = (ImageView) findViewById(R.id.btSave);
                    stickerRecycler = (RecyclerView) findViewById(R.id.ryclSticker);
                    frameRecycler = (RecyclerView) findViewById(R.id.recyclerView);
                    effectButton = (ImageView) findViewById(R.id.btEffect);
                    stickerButton = (ImageView) findViewById(R.id.btSticker);
                    bgEditLayout = (LinearLayout) findViewById(R.id.lytBgEdit);
                    textButton = (ImageView) findViewById(R.id.btText);
                    bgButton = (ImageView) findViewById(R.id.bg);
                    framesLayout = (FrameLayout) findViewById(R.id.addFrames);
                    bgColorButton = (ImageView) findViewById(R.id.btBgColor);
                    squareLayout = (SquareLayout) findViewById(R.id.squareLayout);
                    canvasLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

                    // The four transform buttons get the same size through
                    // BitmapUtils.setViewSize.
                    BitmapUtils.setViewSize(this, leftButton, 180, 140);
                    BitmapUtils.setViewSize(this, rightButton, 180, 140);
                    BitmapUtils.setViewSize(this, vertButton, 180, 140);
                    BitmapUtils.setViewSize(this, horiButton, 180, 140);
                    // The strip is as wide as the screen and 250/1920 of its height tall. A 1920
                    // px screen gives 250 px. A 1280 px screen gives 1280*250/1920 = 166 after
                    // integer division.
                    canvasLayout.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels * 250 / 1920));
                    // If either listing throws, the stack trace is printed and the field stays
                    // null. The matching adapter below then receives null.
                    try {
                        this.thumbNames = getAssets().list("thumbs");
                        this.frameNames = getAssets().list("frames");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Created here so that filterHelper is never null when a FilterTask runs its
                    // null check on renderScript.
                    filterHelper = new RenderBuffers();
                    // Shows currentBitmap in frontImage behind a progress dialog.
                    new PreviewTask().execute();
                    // Saving first closes all three panels, resets the toggle icons and takes the
                    // current sticker out of edit mode. Only then does it start SaveImageTask,
                    // which captures squareLayout as it is drawn at that moment.
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bgButton.setImageResource(R.drawable.bg_unclick);
                            toolsButton.setImageResource(R.drawable.tool_unpress);
                            effectButton.setImageResource(R.drawable.filter_unpress);
                            bgEditLayout.setVisibility(View.GONE);
                            stickerRecycler.setVisibility(View.GONE);
                            toolsLayout.setVisibility(View.GONE);
                            if (currentSticker != null) {
                                currentSticker.setInEdit(false);
                            }
                            new SaveImageTask().execute();
                        }

                    });

                    // Any touch on the sticker area takes the current sticker out of edit mode.
                    // Returning false leaves the event unconsumed, so the touched view still
                    // handles it as usual.
                    framesLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View View, MotionEvent motionEvent) {
                            if (UI_3rd.currentSticker != null) {
                                UI_3rd.currentSticker.setInEdit(false);
                            }
                            return false;
                        }

                    });
                    // The visible bitmap and the shared source are flipped separately, which keeps
                    // them the same way round. A later filter reads sharedBitmap, so it works on
                    // the flipped image. The visible one may still carry an earlier filter, while
                    // the shared one never does.
                    horiButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bitmap bmap = flipHorizontal(currentBitmap);
                            BitmapUtils.sharedBitmap =  flipHorizontal(BitmapUtils.sharedBitmap);
                            currentBitmap = bmap;
                            Glide.with(UI_3rd.this).load(currentBitmap).into(frontImage);
                        }
                    });
                    // Same pairing as the horizontal flip, mirrored top to bottom instead.
                    vertButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentBitmap = flipVertical(currentBitmap);
                            BitmapUtils.sharedBitmap =  flipVertical(BitmapUtils.sharedBitmap);
                            Glide.with(UI_3rd.this).load(currentBitmap).into(frontImage);
                        }
                    });
                    // Rotates both bitmaps a quarter turn the other way from the right button.
                    // Width and height swap: a 400x300 image becomes 300x400.
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentBitmap = rotateBitmap(currentBitmap, -90f);
                            BitmapUtils.sharedBitmap =  rotateBitmap(BitmapUtils.sharedBitmap, -90f);
                            Glide.with(UI_3rd.this).load(currentBitmap).into(frontImage);
                        }
                    });
                    // A positive angle turns the image clockwise on screen. As with the left
                    // button, both the shown and the shared bitmap turn together.
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentBitmap = rotateBitmap(currentBitmap, 90f);
                            BitmapUtils.sharedBitmap =  rotateBitmap(BitmapUtils.sharedBitmap, 90f);
                            Glide.with(UI_3rd.this).load(currentBitmap).into(frontImage);
                        }
                    });
                    // Toggles stickerRecycler. Opening it hides the background and tools panels
                    // and resets the other icons. The background and tools buttons do the same for
                    // their own panels, so each button opens its panel and closes the other two.
                    effectButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("WrongConstant")
                        public void onClick(View v) {
                            bgButton.setImageResource(R.drawable.bg_unclick);
                            toolsButton.setImageResource(R.drawable.tool_unpress);
                            if (stickerRecycler.getVisibility() == View.GONE) {
                                effectButton.setImageResource(R.drawable.filter_press);
                                bgEditLayout.setVisibility(View.GONE);
                                stickerRecycler.setVisibility(View.VISIBLE);
                                toolsLayout.setVisibility(View.GONE);
                            } else {
                                effectButton.setImageResource(R.drawable.filter_unpress);
                                stickerRecycler.setVisibility(View.GONE);
                            }
                        }

                    });
                    // When the background panel is opened, the early return skips the closing
                    // branch. A second tap takes the closing branch and hides the panel again.
                    bgButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("WrongConstant")
                        public void onClick(View v) {
                            toolsButton.setImageResource(R.drawable.tool_unpress);
                            effectButton.setImageResource(R.drawable.filter_unpress);
                            if (bgEditLayout.getVisibility() == View.GONE) {
                                bgEditLayout.setVisibility(View.VISIBLE);
                                bgButton.setImageResource(R.drawable.bg_click);
                                stickerRecycler.setVisibility(View.GONE);
                                toolsLayout.setVisibility(View.GONE);
                                return;
                            }
                            bgButton.setImageResource(R.drawable.bg_unclick);
                            bgEditLayout.setVisibility(View.GONE);
                        }

                    });
                    // Opens the system gallery picker with request code 4. onActivityResult loads
                    // the chosen image as the background of squareLayout.
                    bgColorButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
                        }
                    });
                    // Toggle for the tools row (flips and rotations). Opening it closes the other
                    // two panels.
                    toolsButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("WrongConstant")
                        public void onClick(View v) {
                            bgButton.setImageResource(R.drawable.bg_unclick);
                            effectButton.setImageResource(R.drawable.filter_unpress);
                            if (toolsLayout.getVisibility() != View.GONE) {
                                toolsButton.setImageResource(R.drawable.tool_unpress);
                                toolsLayout.setVisibility(View.GONE);
                            } else {
                                toolsButton.setImageResource(R.drawable.tool_press);
                                bgEditLayout.setVisibility(View.GONE);
                                stickerRecycler.setVisibility(View.GONE);
                                toolsLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    });
                    // Closes all panels, then builds a new full-screen picker dialog on every tap.
                    // The dialog has four category buttons and a grid. Each category button
                    // reloads the grid from its own asset folder through a new AssetListTask.
                    stickerButton.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint({"ResourceType"})
                        public void onClick(View v) {
                            bgButton.setImageResource(R.drawable.bg_unclick);
                            toolsButton.setImageResource(R.drawable.tool_unpress);
                            effectButton.setImageResource(R.drawable.filter_unpress);
                            bgEditLayout.setVisibility(View.GONE);
                            stickerRecycler.setVisibility(View.GONE);
                            toolsLayout.setVisibility(View.GONE);
                            pickerDialog = new Dialog(UI_3rd.this, android.R.style.Theme_NoTitleBar_Fullscreen);
                            pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            pickerDialog.setCancelable(true);
                            pickerDialog.setContentView(R.layout.activity_create);
                            classicButton = (ImageView) pickerDialog.findViewById(R.id.classic);
                            kidsButton = (ImageView) pickerDialog.findViewById(R.id.Kids);
                            cat3Button = (ImageView) pickerDialog.findViewById(R.id.cat3);
                            cat4Button = (ImageView) pickerDialog.findViewById(R.id.cat4);
                            gridView = (GridView) pickerDialog.findViewById(R.id.gridView1);
                            // Each category button marks its own icon pressed and the other three
                            // unpressed, then loads its folder.
                            classicButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    classicButton.setImageResource(R.drawable.heart_press);
                                    kidsButton.setImageResource(R.drawable.butterfuly_unpress);
                                    cat3Button.setImageResource(R.drawable.flower_unpress);
                                    cat4Button.setImageResource(R.drawable.emoji_unpress);
                                    new AssetListTask("hearts").execute();
                                }

                            });
                            kidsButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    classicButton.setImageResource(R.drawable.heart_unpress);
                                    kidsButton.setImageResource(R.drawable.butterfuly_press);
                                    cat3Button.setImageResource(R.drawable.flower_unpress);
                                    cat4Button.setImageResource(R.drawable.emoji_unpress);
                                    new AssetListTask("butterflys").execute();
                                }

                            });                                              cat3Button.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    classicButton.setImageResource(R.drawable.heart_unpress);
                                    kidsButton.setImageResource(R.drawable.butterfuly_unpress);
                                    cat3Button.setImageResource(R.drawable.flower_press);
                                    cat4Button.setImageResource(R.drawable.emoji_unpress);
                                    new AssetListTask("flowers").execute();
                                }

                            });
                            cat4Button.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    classicButton.setImageResource(R.drawable.heart_unpress);
                                    kidsButton.setImageResource(R.drawable.butterfuly_unpress);
                                    cat3Button.setImageResource(R.drawable.flower_unpress);
                                    cat4Button.setImageResource(R.drawable.emoji_press);
                                    new AssetListTask("emojies").execute();
                                }

                            });
                            getAssets();
                            // The first category's folder is loaded before the dialog is shown, so
                            // the grid is filled when it opens.
                            new AssetListTask("hearts").execute();
                                pickerDialog.show();
                            }
                        }
                    );
                    // Closes the panels and opens TextActivity with request code 2. The rendered
                    // result comes back through TextActivity.resultBitmap and becomes a sticker in
                    // onActivityResult.
                    textButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            bgButton.setImageResource(R.drawable.bg_unclick);
                            toolsButton.setImageResource(R.drawable.tool_unpress);
                            effectButton.setImageResource(R.drawable.filter_unpress);
                            bgEditLayout.setVisibility(View.GONE);
                            stickerRecycler.setVisibility(View.GONE);
                            toolsLayout.setVisibility(View.GONE);
                            startActivityForResult(new Intent(UI_3rd.this, TextActivity.class), 2);
                        }

                    });
                        // The horizontal list shown by the effect button is fed with the names
                        // from the thumbs folder.
                        this.stickerAdapter = new ThumbAdapter(UI_3rd.this, this.thumbNames);
                        this.stickerRecycler.setAdapter(stickerAdapter);

                        // Both lists run horizontally, and false keeps the normal item order.
                        this.stickerLayoutManager = new LinearLayoutManager(UI_3rd.this, LinearLayoutManager.HORIZONTAL, false);
                        this.stickerRecycler.setLayoutManager(stickerLayoutManager);

                        // The frame list is fed with the names listed from the frames folder.
                        this.frameAdapter = new FrameAdapter(UI_3rd.this, this.frameNames);
                        this.frameRecycler.setAdapter(frameAdapter);


                        this.frameLayoutManager = new LinearLayoutManager(UI_3rd.this, LinearLayoutManager.HORIZONTAL, false);
                        this.frameRecycler.setLayoutManager(frameLayoutManager);
                    }
    /**
     * Loads one sticker category for the picker grid. The folder is listed on the UI thread in
     * onPreExecute, each file is decoded in doInBackground, and the grid is filled in
     * onPostExecute. The task writes categoryFiles and assetBitmaps, which are fields of the
     * activity.
     */
    public class AssetListTask extends AsyncTask<Void, Void, Void> {
        public String folder;  // Folder to load assets from
        /**
         * The enclosing activity, for code that receives this task, such as the ItemSelectListener
         * created in onPostExecute.
         */
        public UI_3rd outer = UI_3rd.this;
        public ProgressDialog progress;

        // Constructor accepting the folder name
        public AssetListTask(String folder) {
            this.folder = folder;
        }



        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it
            // after decoding.
            progress = new ProgressDialog(UI_3rd.this);
            progress.setTitle("Loading...");
            progress.setCancelable(false);
            progress.show();
            try {
                // Listing here, before doInBackground starts, means categoryFiles is set by the
                // time the loop reads it.
                categoryFiles = getResources().getAssets().list(folder);
           } catch (IOException e) {
                e.printStackTrace();
           }
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                // Each file is opened from the folder path, decoded and closed, and its bitmap
                // goes into the slot with the same index as its name. A folder with three files
                // gives an array of three bitmaps.
                int i2 = 0;
                int len = categoryFiles.length;
                assetBitmaps = new Bitmap[len];

                while (i2 < categoryFiles.length) {

                    InputStream stream = getAssets().open(folder + "/" + categoryFiles[i2]);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    assetBitmaps[i2] = bitmap;
                    i2++;
                }
            } catch (Exception e2) {
            }
            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is only dismissed while it is still showing.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // A new adapter replaces the grid's contents on every category switch. Taps on cells
            // are handled by BitmapGridAdapter's own click listener on each image.
            gridView.setAdapter(new BitmapGridAdapter(UI_3rd.this, assetBitmaps));
            gridView.setOnItemClickListener(new ItemSelectListener(this));
        }


    }

    /**
     * Applies filter number filterType to BitmapUtils.sharedBitmap and shows the result. Numbers 0
     * to 16 are handled. Any other value still releases the old RenderScript context but shows
     * nothing.
     */
    public class FilterTask extends AsyncTask<Void, Void, Void> {
        public int filterType = -1;
        public Bitmap inputBitmap = null;
        /**
         * Built together with the task and shown in onPreExecute. It cannot be cancelled, so it
         * stays up until onPostExecute runs.
         */
        public ProgressDialog progress = new ProgressDialog(UI_3rd.this);

        public FilterTask(int filterType) {
            this.filterType = filterType;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // Only the reference is read here. All pixel work happens later, in onPostExecute.
            inputBitmap = BitmapUtils.sharedBitmap;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // This work runs on the UI thread in onPostExecute; doInBackground only fetched the
            // bitmap reference. The last run's RenderScript context, with its allocations, is
            // released before a filter case makes a new one.
            if (filterHelper.renderScript != null) {
                filterHelper.renderScript.destroy();
                filterHelper.renderScript = null;
            }
            Bitmap bitmap;
            // each filter runs a RenderScript intrinsic over the input bitmap
            switch (filterType) {
                // Filter 0 shows sharedBitmap itself. After that, currentBitmap and sharedBitmap
                // are the same object again until the next transform.
                case 0:
                    bitmap = inputBitmap;
                    break;

                case 1: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    // Every filter case builds a fresh RenderScript context and a fresh output
                    // bitmap with the input's size and config. All of them store into the single
                    // shared filterHelper, so the previous run's buffers are replaced.
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    // U8_4 means four 8-bit channels per pixel. The output allocation copies the
                    // input's type, so both have the same size and layout, and forEach maps each
                    // input pixel through the matrix into the output.
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{-0.33F, -0.33F, -0.33F, 1.0F, -0.59F, -0.59F,
                            -0.59F, 1.0F, -0.11F, -0.11F, -0.11F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F}));
                    // The matrix is applied in the allocations, and copyTo then writes the result
                    // into the output bitmap that showBitmap will display.
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 2: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    // Uses the intrinsic's preset greyscale matrix instead of a hand-written one.
                    colorMatrix.setGreyscale();
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 3: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    // The matrix has values only on its diagonal, so each channel is scaled on its
                    // own. Red times 0 becomes 0, green 200 becomes 156, blue and alpha stay
                    // unchanged.
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.78F, 0.0F, 0.0F,
                            0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 4: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    // Also diagonal only. A pixel with 200 in every colour channel comes out as
                    // red 60, green 130 and blue 98, and alpha is kept.
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{0.3F, 0.0F, 0.0F, 0.0F, 0.0F, 0.65F, 0.0F, 0.0F,
                            0.0F, 0.0F, 0.49F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 5: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{-0.3597053F, 0.37725273F, 0.66384166F, 0.0F,
                            1.5668082F, 0.4566682F, 1.1261392F, 0.0F, -0.14710288F, 0.22607906F, -0.7299808F, 0.0F,
                            0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 6: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{1.2F, 0.1F, 0.2F, 0.7F, 0.7F, 1.0F, 0.0F, -0.5F,
                            -0.7F, 0.2F, 0.5F, 1.3F, 0.0F, -0.1F, 0.0F, 0.9F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 7: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{1.229946F, 0.020952377F, 0.38324407F, 0.0F,
                            0.4501389F, 1.1873742F, -0.10693325F, -0.34008488F, 0.13167344F, 1.0636892F, 0.0F, 0.0F,
                            0.0F, 0.0F, 11.91F, 11.91F, 11.91F, 0.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 8: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    // Diagonal 1.44 on the three colour channels. A channel value of 100 becomes
                    // 144, while 200 would become 288 and is clamped to the 8-bit maximum of 255.
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{1.44F, 0.0F, 0.0F, 0.0F, 0.0F, 1.44F, 0.0F, 0.0F,
                            0.0F, 0.0F, 1.44F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 9: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{-2.0F, -1.0F, 1.0F, -2.0F, 0.0F, -2.0F, 0.0F,
                            1.0F, 0.0F, 0.0F, -1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 10: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{1.0F, 0.0F, 0.1F, -0.1F, 0.0F, 1.0F, 0.2F, 0.0F,
                            0.0F, 0.0F, 1.3F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 11: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{1.728147F, -0.412105F, 0.541145F, 0.0F,
                            0.28937826F, 1.1883553F, -1.1763717F, 0.0F, -1.0175253F, 0.22374965F, 1.6352267F, 0.0F,
                            0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 12: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{0.309F, 0.409F, 0.309F, 0.0F, 0.609F, 0.309F,
                            0.409F, 0.0F, 0.42F, 0.42F, 0.2F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 13: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    // A 3x3 convolution reads neighbouring pixels, so its input is given through
                    // setInput and forEach takes only the output. Each output pixel is the
                    // weighted sum of its 3x3 neighbourhood, with the coefficients read row by
                    // row.
                    ScriptIntrinsicConvolve3x3 convolve = ScriptIntrinsicConvolve3x3.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    convolve.setInput(buffers.inputAllocation);
                    // These weights add up to 1, so an area of even colour keeps its value (100
                    // stays 100). Only pixels where the colour changes are altered.
                    convolve.setCoefficients(new float[]{-2.0F, -1.0F, 0.0F, -1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 2.0F});
                    convolve.forEach(buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 14: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicConvolve3x3 convolve = ScriptIntrinsicConvolve3x3.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    convolve.setInput(buffers.inputAllocation);
                    // These weights add up to 1.7, so an area of even colour gets brighter: a
                    // value of 100 becomes 170, and 200 is clamped to 255.
                    convolve.setCoefficients(new float[]{0.2F, 0.3F, 0.2F, 0.1F, 0.1F, 0.1F, 0.2F, 0.3F, 0.2F});
                    convolve.forEach(buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 15: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{2.1027913F, -0.29821262F, 0.42128146F, 0.0F,
                            0.22289757F, 1.687012F, -0.8834213F, 0.0F, -0.7656889F, 0.17120072F, 2.0221398F, 0.0F,
                            0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                case 16: {
                    RenderBuffers buffers = filterHelper;
                    buffers.renderScript = RenderScript.create(UI_3rd.this);
                    buffers.outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
                    buffers.inputAllocation = Allocation.createFromBitmap(buffers.renderScript, inputBitmap);
                    buffers.outputAllocation = Allocation.createTyped(buffers.renderScript, buffers.inputAllocation.getType());
                    ScriptIntrinsicColorMatrix colorMatrix = ScriptIntrinsicColorMatrix.create(buffers.renderScript, Element.U8_4(buffers.renderScript));
                    colorMatrix.setColorMatrix(new Matrix4f(new float[]{1.2748853F, -0.22851132F, 0.44108868F, 0.0F,
                            0.32366425F, 0.9551408F, -0.7059358F, 0.0F, -0.6985495F, 0.17337048F, 1.164847F, 0.0F,
                            0.0F, 0.0F, 0.0F, 1.0F}));
                    colorMatrix.forEach(buffers.inputAllocation, buffers.outputAllocation);
                    buffers.outputAllocation.copyTo(buffers.outputBitmap);
                    bitmap = buffers.outputBitmap;
                    break;
                }

                default:
                    return;
            }
            // Reached only by the cases that break, because the default case has already returned.
            showBitmap(bitmap);
        }
    }

    /**
     * Shows currentBitmap in frontImage behind a short progress dialog when the screen starts.
     */
    public class PreviewTask extends AsyncTask<Void, Void, Void> {


        public ProgressDialog progress = new ProgressDialog(UI_3rd.this);
        public Bitmap previewBitmap = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // Only the current reference is taken. Glide does the loading and displaying in
            // onPostExecute.
            previewBitmap = currentBitmap;

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.dismiss();

            }
            Glide.with(UI_3rd.this).load(previewBitmap).into(frontImage);
        }
    }


    /**
     * Turns sourceBitmap into a new sticker. The sticker is added to framesLayout and to the end
     * of stickerViews, and it becomes the only sticker switched into edit mode here. Any exception
     * is logged under the tag err and dropped.
     */
    public void addSourceSticker()
    {
        try
        {
            ImageLabel sticker = new ImageLabel(UI_3rd.this);
            sticker.setBitmap(sourceBitmap);
            sticker.setOperationListener(new ImageLabel.OperationListener()
            {
                @Override
                public void onSelect(ImageLabel sticker2)
                {
                    UI_3rd.stickerViews.indexOf(sticker2);
                    // Selecting a sticker moves edit mode from the current sticker to the selected
                    // one.
                    currentSticker.setInEdit(false);
                    currentSticker = sticker2;
                    currentSticker.setInEdit(true);
                }

                @Override
                public void onRemove()
                {
                    // The sticker leaves both the list and the layout. currentSticker is not
                    // changed here.
                    stickerViews.remove(sticker);
                    framesLayout.removeView(sticker);
                }

                @Override
                public void onMoveToTop(ImageLabel sticker3)
                {
                    // Moves the sticker to the end of the list, which is the top: it is removed,
                    // then appended. Example: [A, B, C] with B moved becomes [A, C, B]. A sticker
                    // already last is left alone.
                    int empIndexCurrent = stickerViews.indexOf(sticker3);
                    if (empIndexCurrent!=stickerViews.size()-1) {
                        stickerViews.add(stickerViews.remove(empIndexCurrent));
                    }
                }
            });
            // Each sticker view covers all of framesLayout.
            framesLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Appending keeps the list in the same bottom-to-top order as the layout's children,
            // because addView also puts the new view last, on top.
            stickerViews.add(sticker);
            // The sticker that was in edit mode leaves it, so the new sticker is the one being
            // edited. On the first sticker there is no previous one, hence the null check.
            ImageLabel imageLabel = currentSticker;
            if (imageLabel != null) {
                imageLabel.setInEdit(false);
            }
            currentSticker = sticker;
            currentSticker.setInEdit(true);
        }
        catch (Exception e)
        {
            Log.e("err", e.toString());
        }
    }

    /**
     * Works like addSourceSticker, but builds the sticker from pickedBitmap, which
     * onActivityResult sets.
     */
    public final void addPickedSticker()
    {
        try
        {
            ImageLabel sticker = new ImageLabel(UI_3rd.this);
            sticker.setBitmap(pickedBitmap);
            sticker.setOperationListener(new ImageLabel.OperationListener()
            {
                @Override
                public void onSelect(ImageLabel sticker2)
                {
                    UI_3rd.stickerViews.indexOf(sticker2);
                    currentSticker.setInEdit(false);
                    currentSticker = sticker2;
                    currentSticker.setInEdit(true);
                }

                @Override
                public void onRemove()
                {
                    stickerViews.remove(sticker);
                    framesLayout.removeView(sticker);
                }

                @Override
                public void onMoveToTop(ImageLabel sticker2)
                {
                    // Same rule as the source sticker's listener: the sticker is moved to the end
                    // of the list unless it is already last.
                    int empIndexCurrent = stickerViews.indexOf(sticker2);
                    if (empIndexCurrent!=stickerViews.size()-1) {
                        stickerViews.add(stickerViews.remove(empIndexCurrent));
                    }
                }
            });
            framesLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            stickerViews.add(sticker);
            ImageLabel imageLabel = currentSticker;
            if (imageLabel != null) {
                imageLabel.setInEdit(false);
            }
            currentSticker = sticker;
            currentSticker.setInEdit(true);
        }
        catch (Exception e)
        {
            Log.e("err", e.toString());
        }
    }

    /**
     * Updates both fields and redraws frontImage. BitmapUtils.sharedBitmap is left alone, so the
     * next filter again starts from the unfiltered source.
     */
    public void showBitmap(Bitmap bitmap) {
        displayBitmap = bitmap;
        currentBitmap = bitmap;
        Glide.with(this).load(displayBitmap).into(frontImage);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Continues only when exactly one permission result came back and it was granted. The
        // permission is then checked again: if it is held, the gallery picker opens with request
        // 21; if not, it is requested again with request 22.
        if (requestCode == 22 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            boolean isRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (isRead) {
                startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 21);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 22);
            }
        } else {
            // Every other result lands here, including any request code other than 22 and a denied
            // request.
            Toast.makeText(this, "Gallery permission not granted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles three request codes. Request 4 with RESULT_OK sets the background. Request 2 turns
     * the text image into a sticker whenever data came back. Every other outcome, including a
     * cancelled request 4, shows the Select Image First toast. Request 200 with RESULT_OK first
     * adds a sticker from a pickedBitmap set to null.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            pickedBitmap = null;
            addPickedSticker();
        }
        if (requestCode != 4 || resultCode != RESULT_OK) {
            if (requestCode == 2) {
                if (data != null) {
                    // The rendered text is read from the static TextActivity.resultBitmap, not
                    // from the returned Intent. The Intent is checked only for null.
                    pickedBitmap = TextActivity.resultBitmap;
                    addPickedSticker();
                } else {
                    Toast.makeText(this, " ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Select Image First", Toast.LENGTH_SHORT).show();
            }
        } else {
            // load the picked image as the square layout's background
            Glide.with(this).asBitmap().load(data.getData())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    squareLayout.setBackground(new BitmapDrawable(getResources(), resource));
                }


                // Nothing is undone when Glide clears the load, so squareLayout keeps the
                // background already set.
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Back dismisses the dialogHelper that DialogHost provides, opens UI_1st and finishes this
     * screen, so it does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        dialogHelper.dismiss();
        startActivity(new Intent(this, UI_1st.class));
        finish();
    }

    @Override
    public void onDestroy() {
        stickerViews.clear();
        currentSticker = null;
        super.onDestroy();
    }

    /**
     * preScale(-1, 1) mirrors the x axis. createBitmap applies the matrix, moves the result back
     * to start at 0,0 and keeps the size. true turns on filtering while drawing.
     */
    public Bitmap flipHorizontal(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The same as the horizontal flip, with the y axis mirrored instead of x.
     */
    public Bitmap flipVertical(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * createBitmap sizes the result to fit the rotated bounds. For the quarter turns used here,
     * width and height simply swap.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Captures squareLayout and writes it as a PNG in the gallery location. The file work runs in
     * doInBackground, with a translucent progress dialog shown around it.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;
        public boolean saved;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Dialog progressDialog = new Dialog(UI_3rd.this, android.R.style.Theme_Translucent);
            this.progressDialog = progressDialog;
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setContentView(R.layout.custom_progress_dialog);
            this.progressDialog.show();
        }




        @Override
        public Void doInBackground(Void... arg0) {
            // The image is taken from squareLayout as drawn, with its background and every sticker
            // view in it.
            Bitmap bmOut = saveBmp(UI_3rd.currentSticker);
            SaveLocation loc = SaveLocation.GALLERY;
            try {
                // FileHelper makes a new file in the gallery location, named with the IMG_ prefix
                // and the .png suffix.
                File file = FileHelper.get(UI_3rd.this).createFile(loc, "IMG_", ".png");
                FileOutputStream stream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmOut.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                // saved is set only once the stream has closed without an exception. Any failure,
                // including a bitmap that could not be created, leaves it false, and onPostExecute
                // then shows the not-saved toast.
                saved = true;
                file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("path", e.getMessage());
            } catch (IOException e2) {
                e2.printStackTrace();
                Log.e("path", e2.getMessage());
            } catch (Exception e3) {
                Log.e("path", e3.getMessage());
                e3.printStackTrace();
            }
            return null;
        }

        /**
         * Closes the progress dialog, then asks whether to open the gallery. Yes goes to
         * OpenGalleryClickListener and No to DismissSaveDialogListener. When the file was not written,
         * it says so instead.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            if (!saved) {
                Toast.makeText(UI_3rd.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(UI_3rd.this);
            builder.setCancelable(false);
            builder.setTitle("Image Saved Successfully!");
            builder.setMessage("Do You Want To See Your Creations?");
            OpenGalleryClickListener positiveListener = new OpenGalleryClickListener(UI_3rd.this);
            builder.setPositiveButton("Yes", positiveListener);
            DismissSaveDialogListener negativeListener = new DismissSaveDialogListener(UI_3rd.this);
            builder.setNegativeButton("No", negativeListener);
            builder.create().show();
        }
    }

    /**
     * The bitmap has the current pixel size of squareLayout. If ARGB_8888 runs out of memory, it
     * retries with RGB_565, which uses 2 bytes per pixel instead of 4 and has no alpha: 1080x1080
     * needs 4,665,600 bytes, against 2,332,800. A layout with zero width or height makes
     * createBitmap throw, and the caller's catch handles it.
     */
    Bitmap saveBmp(ImageLabel imageLabel) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(squareLayout.getWidth(), squareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            bitmap = Bitmap.createBitmap(squareLayout.getWidth(), squareLayout.getHeight(), Bitmap.Config.RGB_565);
        }
        Canvas c = new Canvas(bitmap);

        // draw renders the layout's background and then its children in order, so the stickers
        // come out in their on-screen stacking order.
        squareLayout.draw(c);
        return bitmap;
    }
}
