package com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import app.drip.segment.AdFailedListener;
import app.drip.segment.AdLoadedListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Home screen: picks a photo from the device's gallery into sourceBitmap and opens UI_2nd on it.
 * A native ad is shown in fl_adplaceholder.
 */
public class UI_1st extends Activity {

    /**
     * The picked photo; UI_2nd copies it when it opens.
     */
    public static Bitmap sourceBitmap;
    /**
     * Set by AdLoadedListener, which destroys the previous ad before replacing it.
     */
    public UnifiedNativeAd nativeAd;

    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_1st);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.btPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        // The loaded ad goes through AdLoadedListener into fl_adplaceholder; a failure leaves the
        // placeholder empty.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        builder.forUnifiedNativeAd(new AdLoadedListener(this));
        builder.withAdListener(new AdFailedListener(this)).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called by AdLoadedListener with the ad_unified view it inflated.
     */
    public void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.setNativeAd(ad);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = null;
        try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A file that is not an image decodes to null; the user stays here.
        if (bitmap == null) {
            Toast.makeText(this, "Error in Image", Toast.LENGTH_SHORT).show();
            return;
        }
        sourceBitmap = bitmap;
        startActivity(new Intent(this, UI_2nd.class));
    }
}
