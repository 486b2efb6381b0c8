/*
 * Drives the second editing screen under Robolectric. Each test seeds the static
 * UI_1st.sourceBitmap with a synthetic 60 x 40 photo, builds UI_2nd, and polls until it has
 * produced cachedBitmap and hidden its progress layout. Polling goes through waitFor, which
 * alternately runs queued main-looper tasks and sleeps, so posted UI updates land while slower
 * work has time to finish. The checks then read the activity's fields and views directly: preview
 * scaling, mask alpha, the drip and background lists, tab icons, brush strokes mapped back to
 * photo pixels, and the done and back navigation.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_1st;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_2nd;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.drip.adapter.DripAdapter;
import app.util.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class UI2ndTest {
    /**
     * Photo size used throughout; the preview checks rely on 60 x 40 scaling by 18 to 1080 x 720,
     * which keeps the 3:2 ratio.
     */
    static final int W = 60, H = 40;

    /** A photo with a white subject in the middle of a black background. */
    static Bitmap photo() {
        // Pixels are row-major: index i maps to x = i % W and y = i / W, so i = 625 gives (25,
        // 10), the first white row. White covers x 20..39 and y 10..29, a 20 x 20 square centred
        // in the frame.
        int[] px = new int[W * H];
        for (int i = 0; i < px.length; i++) {
            int x = i % W, y = i / W;
            px[i] = x >= 20 && x < 40 && y >= 10 && y < 30 ? 0xFFFFFFFF : 0xFF000000;
        }
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, W, 0, 0, W, H);
        return b;
    }

    static void waitFor(BooleanSupplier done) {
        // A 20 s wall-clock deadline, so a condition that never comes true fails with "timed out"
        // instead of hanging the run.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs every task queued on the main looper, so results the activity posts there are
            // applied before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A real sleep, giving work outside the main looper time to progress between
                // checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked because waitFor declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    static Bitmap shown(ImageView v) {
        // Also yields null for an ImageView with no drawable, since instanceof is false for null.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    /** Opens UI_2nd on a photo, as UI_1st hands it on, and waits until segmentation is done. */
    static UI_2nd open() {
        // Set before the activity is built, because UI_2nd takes its photo from this static during
        // setup; the null case below ends in an error toast instead.
        UI_1st.sourceBitmap = photo();
        UI_2nd ui = Robolectric.buildActivity(UI_2nd.class).setup().get();
        View progress = ui.findViewById(R.id.lytProgress);
        // Waiting on both the result and the hidden progress layout keeps the checks from reading
        // a half-finished screen.
        waitFor(() -> ui.cachedBitmap != null && progress.getVisibility() == View.GONE);
        return ui;
    }

    static RecyclerView list(UI_2nd ui, int id) {
        RecyclerView list = ui.findViewById(id);
        // At least two children must be laid out, because the tests click getChildAt(1).
        waitFor(() -> list.getChildCount() > 1);
        return list;
    }

    static int resOf(ImageView v) {
        // Robolectric records which resource a drawable was created from, so tab states are
        // checked by resource id rather than by pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openCutsOutTheSubjectAndShowsTheDripMask() {
        UI_2nd ui = open();
        Bitmap preview = shown(ui.findViewById(R.id.center_img));
        // 60 x 40 fitted into 1080: 1080 x 720.
        assertEquals(1080, preview.getWidth());
        assertEquals(720, preview.getHeight());
        // These statics hold the original photo size, not the 1080-wide preview's.
        assertEquals(W, UI_2nd.bitmapWidth);
        assertEquals(H, UI_2nd.bitmapHeight);
        // The mask from the graph is scaled back to the photo and kept with it for the brush.
        assertSame(ui.workingBitmap, ui.brushHistory.lastSource);
        assertEquals(W, ui.brushHistory.lastMask.getWidth());
        assertEquals(H, ui.brushHistory.lastMask.getHeight());
        // The mask follows the photo: the subject is kept, the background is not.
        assertEquals(0xFF, ui.brushHistory.lastMask.getPixel(30, 20) >>> 24);
        assertEquals(0, ui.brushHistory.lastMask.getPixel(5, 2) >>> 24);
        assertSame(ui.cachedBitmap, shown(ui.brushView));
        // The blurred mask feathers the cut-out: 5 px outside the subject it is partly opaque.
        int edge = preview.getPixel(15 * 18 + 9, 20 * 18 + 9) >>> 24;
        assertTrue(edge > 0 && edge < 0xFF);
        // imgMsk shows rmask applied to fck, at fck's size.
        Bitmap mask = shown(ui.findViewById(R.id.imgMsk));
        assertEquals(ui.dripBitmap.getWidth(), mask.getWidth());
    }

    @Test
    public void aMissingPhotoShowsTheErrorInsteadOfCrashing() {
        UI_1st.sourceBitmap = null;
        Robolectric.buildActivity(UI_2nd.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error in Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingADripCardLoadsItAsTheMask() throws Exception {
        UI_2nd ui = open();
        RecyclerView list = list(ui, R.id.rycDrip);
        // One card per file in the drip asset folder.
        assertEquals(ui.getAssets().list("drip").length, list.getAdapter().getItemCount());
        ImageView maskView = ui.findViewById(R.id.imgMsk);
        // Both are kept so the click can be proven by identity to replace the mask bitmap and the
        // shown drawable.
        Bitmap before = ui.maskBitmap, shownBefore = shown(maskView);
        // On the freshly laid-out list, child 1 is adapter position 1, which matches dripFiles[1]
        // and selectedIndex 1 below.
        list.getChildAt(1).performClick();
        waitFor(() -> ui.maskBitmap != before);
        // Decoding the same asset independently gives the width the loaded mask must have.
        Bitmap asset = BitmapFactory.decodeStream(ui.getAssets().open("drip/" + ui.dripFiles[1]));
        assertEquals(asset.getWidth(), ui.maskBitmap.getWidth());
        assertNotSame(shownBefore, shown(maskView));
        assertEquals(1, ((DripAdapter) list.getAdapter()).selectedIndex);
    }

    @Test
    public void tappingABackgroundCardShowsItBehindTheSubject() throws Exception {
        UI_2nd ui = open();
        // The background tab is opened first so rycBg becomes visible and lays out its cards.
        ui.findViewById(R.id.btBg).performClick();
        RecyclerView list = list(ui, R.id.rycBg);
        ImageView bg = ui.findViewById(R.id.imgBg);
        list.getChildAt(1).performClick();
        waitFor(() -> shown(bg) != null);
        Bitmap asset = BitmapFactory.decodeStream(ui.getAssets().open("bgs/" + ui.bgFiles[1]));
        assertEquals(asset.getWidth(), shown(bg).getWidth());
        // The mask is re-applied over the new background, at its size.
        assertEquals(asset.getWidth(), shown(ui.findViewById(R.id.imgMsk)).getWidth());
    }

    @Test
    public void tabsSwapTheListsAndTheirIcons() {
        UI_2nd ui = open();
        View drips = ui.findViewById(R.id.rycDrip), bgs = ui.findViewById(R.id.rycBg);
        ImageView dripTab = ui.findViewById(R.id.btDrip), bgTab = ui.findViewById(R.id.btBg);
        bgTab.performClick();
        assertEquals(View.GONE, drips.getVisibility());
        assertEquals(View.VISIBLE, bgs.getVisibility());
        assertEquals(R.drawable.drip_unclick, resOf(dripTab));
        assertEquals(R.drawable.bg_click, resOf(bgTab));
        dripTab.performClick();
        assertEquals(View.VISIBLE, drips.getVisibility());
        assertEquals(View.GONE, bgs.getVisibility());
        assertEquals(R.drawable.drip_click, resOf(dripTab));
        assertEquals(R.drawable.bg_unclick, resOf(bgTab));
    }

    @Test
    public void aBrushStrokeAddsTheBrushedAreaToTheMask() {
        UI_2nd ui = open();
        // Preview alpha at photo pixel (7, 30), read at 18x scale, taken before the stroke for
        // comparison.
        int shownBefore = ui.previewBitmap.getPixel(7 * 18, 30 * 18) >>> 24;
        // A stroke over the background on the left: (5..10, 20) in the photo's pixels.
        View brush = ui.brushView;
        // Starting point: the view centre minus 25 photo pixels at the fit scale, so with the
        // photo centred this is photo x 30 - 25 = 5 at y 20; the move adds 5 more, ending at x =
        // 10.
        float sx = brush.getWidth() / 2f - 25 * scale(ui), sy = brush.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, sx + 5 * scale(ui), sy, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, sx + 5 * scale(ui), sy, 0));
        // The stroke is handled asynchronously: touchPoints fills up and the progress layout hides
        // again once the mask is rebuilt.
        waitFor(() -> !UI_2nd.touchPoints.isEmpty() && ui.progressLayout.getVisibility() == View.GONE);
        for (PointF p : UI_2nd.touchPoints) {
            // Each recorded point lies strictly inside the photo, showing touches are mapped from
            // view to photo coordinates.
            assertTrue(p.x > 0 && p.x < W && p.y > 0 && p.y < H);
        }
        // Widened by 14 around (5, 20): the point (7, 30) is now kept, the far corner still not.
        assertEquals(0xFFFFFFFF, ui.brushHistory.lastMask.getPixel(7, 30));
        assertEquals(0, ui.brushHistory.lastMask.getPixel(5, 2));
        // The preview follows the blurred mask: the brushed point shows far more of the photo.
        int shown = ui.previewBitmap.getPixel(7 * 18, 30 * 18) >>> 24;
        // A margin of 0x40 means only a clear rise in alpha passes, not a rounding difference.
        assertTrue(shown > shownBefore + 0x40);
    }

    static float scale(UI_2nd ui) {
        // The fit-centre factor is the smaller of the two axis ratios; a 1080 x 720 view, for
        // example, gives min(18, 18) = 18.
        return Math.min(ui.brushView.getWidth() / (float) W, ui.brushView.getHeight() / (float) H);
    }

    @Test
    public void doneSavesTheSnapshotAndOpensUI3rd() {
        UI_2nd ui = open();
        ui.findViewById(R.id.btDone).performClick();
        // The snapshot is written as this JPEG under external storage.
        File out = new File(Environment.getExternalStorageDirectory(), "Android/dx.jpg");
        assertTrue(out.length() > 0);
        View image = ui.findViewById(R.id.lytImage);
        assertEquals(image.getWidth(), BitmapUtils.sharedBitmap.getWidth());
        // Nothing starts at once; UI_3rd starts only after 1.5 s of looper time, so that launch is
        // posted with a delay.
        assertEquals(null, shadowOf(ui).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(UI_3rd.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backReturnsToUI1st() {
        UI_2nd ui = open();
        ui.onBackPressed();
        assertEquals(UI_1st.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ui.isFinishing());
    }
}
