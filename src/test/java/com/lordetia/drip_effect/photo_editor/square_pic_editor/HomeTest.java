/*
 * Robolectric tests for the splash timing and the home screen's photo pick. The splash tests move
 * the main looper clock to just before and then to four seconds, to check when UI_1st starts, and
 * check that backing out early starts nothing. The pick tests click btPick and read the picker
 * intent Robolectric recorded. They then feed a result back through receiveResult: a registered
 * PNG stream for success, or a cancel with no data.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_1st;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_2nd;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_Splash;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start and the home screen's pick. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashOpensHomeAfterFourSeconds() {
        UI_Splash splash = Robolectric.buildActivity(UI_Splash.class).setup().get();
        // 3900 ms is just short of four seconds, so nothing may have started yet. The further 100
        // ms reaches 4000 ms, and the next started activity must then be UI_1st.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(UI_1st.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<UI_Splash> splash = Robolectric.buildActivity(UI_Splash.class).setup();
        splash.get().onBackPressed();
        // The activity is taken through pause, stop and destroy before the delay ends. Idling 5 s,
        // past the 4 s mark, then shows that no delayed start still fires.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void pickedImageOpensEditorOnIt() throws Exception {
        UI_1st home = Robolectric.buildActivity(UI_1st.class).setup().get();
        // Runs the tasks queued on the main looper, so the native ad view is in fl_adplaceholder
        // before its first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        UnifiedNativeAdView ad = (UnifiedNativeAdView) ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        // The headline view must show the same text as the stored nativeAd. This ties
        // populateNativeAdView to the ad that AdLoadedListener kept.
        assertEquals(home.nativeAd.getHeadline(), ((TextView) ad.getHeadlineView()).getText().toString());

        ShadowActivity.IntentForResult pick = clickPick(home);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The URI is only a key: registerInputStream makes openInputStream on it return the 30×20
        // PNG bytes, so onActivityResult decodes a real image.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // The editor opening and sourceBitmap measuring 30×20 show that the picked stream was the
        // image decoded and stored.
        assertEquals(UI_2nd.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, UI_1st.sourceBitmap.getWidth());
        assertEquals(20, UI_1st.sourceBitmap.getHeight());
    }

    @Test
    public void cancelledPickStaysHome() {
        UI_1st home = Robolectric.buildActivity(UI_1st.class).setup().get();
        // RESULT_CANCELED with null data takes the first failure branch of onActivityResult, which
        // shows a toast and returns before any decode.
        shadowOf(home).receiveResult(clickPick(home).intent, Activity.RESULT_CANCELED, null);
        // The last screen started is still the picker: nothing opened after it.
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(home.isFinishing());
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
    }

    private static ShadowActivity.IntentForResult clickPick(UI_1st home) {
        // performClick runs btPick's listener, which calls startActivityForResult. Robolectric
        // records that intent instead of opening a picker.
        home.findViewById(R.id.btPick).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }
}
