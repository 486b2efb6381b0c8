/*
 * Exercises the third screen, which edits the picture held in BitmapUtils.sharedBitmap. setUp
 * seeds a 4 x 2 grey picture there and clears UI_3rd's static sticker state before each activity
 * is built. Helpers click views or list items and then idle the main looper so posted work lands;
 * waitFor polls for results that arrive later. The tests cover rotate and flip tools applied to
 * both currentBitmap and the shared source, effect filters that start from the unfiltered source,
 * frames and a picked gallery image as background, sticker selection by touch, text stickers, and
 * saving with its dialog or failure toast.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.Activity_Gallery;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_1st;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_3rd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.editor.drip.photo.main.base.SaveLocation;
import app.editor.drip.photo.main.sticker.ImageLabel;
import app.editor.drip.photo.main.storage.FileHelper;
import app.util.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class UI3rdTest {
    private UI_3rd act;

    @Before
    public void setUp() {
        // A 4 x 2 picture keeps pixel positions easy to trace through rotations and flips.
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Grey 100 in every channel makes filter output easy to read: the x1.44 filter used below
        // gives 144.
        source.eraseColor(Color.rgb(100, 100, 100));
        BitmapUtils.sharedBitmap = source;
        // The sticker list and the selection are static, so they are emptied before the activity
        // is built, and the child counts asserted below start from zero.
        UI_3rd.stickerViews.clear();
        UI_3rd.currentSticker = null;
        act = Robolectric.buildActivity(UI_3rd.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, roughly 5 s; the final assert then
        // reports a timeout as an ordinary failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        // Idling after the click lets whatever the handler posted to the main looper run before
        // the test reads state.
        idle();
    }

    private static void clickItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and idled first to bind the row.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // Events use time 0 and no meta state; each is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void opensOnTheSharedImage() throws Exception {
        waitFor(() -> act.frontImage.getDrawable() != null);
        assertSame(BitmapUtils.sharedBitmap, act.currentBitmap);
    }

    private void assertMarkerAt(int x, int y, int width) {
        // The preview and the shared source must match in both width and marker position, proving
        // each tool changes them alike.
        for (Bitmap b : new Bitmap[]{act.currentBitmap, BitmapUtils.sharedBitmap}) {
            assertEquals(width, b.getWidth());
            assertEquals(Color.BLUE, b.getPixel(x, y));
        }
    }

    @Test
    public void toolsPanelFlipsAndTurnsPreviewAndSourceAlike() throws Exception {
        waitFor(() -> act.frontImage.getDrawable() != null);
        // a blue marker at the top-right corner of the 4x2 grey picture
        BitmapUtils.sharedBitmap.setPixel(3, 0, Color.BLUE);
        click(R.id.btTools);
        assertEquals(View.VISIBLE, act.toolsLayout.getVisibility());
        Bitmap before = BitmapUtils.sharedBitmap;
        // Rotating right turns 4 x 2 into 2 x 4 and maps (x, y) to (1 - y, x), so the marker at
        // (3, 0) moves to (1, 3).
        click(R.id.zright);
        assertMarkerAt(1, 3, 2);
        // Rotating left undoes this, bringing the marker back to (3, 0) in a picture 4 wide.
        click(R.id.zleft);
        assertMarkerAt(3, 0, 4);
        // A horizontal flip maps x to 3 - x: (3, 0) becomes (0, 0).
        click(R.id.btHori);
        assertMarkerAt(0, 0, 4);
        // A vertical flip maps y to 1 - y: (0, 0) becomes (0, 1).
        click(R.id.btVert);
        assertMarkerAt(0, 1, 4);
        // The tools replaced the shared bitmap object rather than only drawing into it.
        assertNotSame(before, BitmapUtils.sharedBitmap);
        click(R.id.btTools);
        assertEquals(View.GONE, act.toolsLayout.getVisibility());

        // a filter after the flips works on the flipped picture: grey x1.44, blue stays where it went
        click(R.id.btEffect);
        Bitmap flipped = BitmapUtils.sharedBitmap;
        // Item 8 is the filter both tests read as x1.44: 100 * 1.44 = 144 in the red channel.
        clickItem(act.stickerRecycler, 8);
        waitFor(() -> act.currentBitmap != flipped);
        assertEquals(Color.BLUE, act.currentBitmap.getPixel(0, 1));
        assertEquals(144, Color.red(act.currentBitmap.getPixel(0, 0)));
    }

    @Test
    public void effectThumbRunsItsFilterFromTheUnfilteredSource() throws Exception {
        click(R.id.btEffect);
        assertEquals(View.VISIBLE, act.stickerRecycler.getVisibility());
        assertEquals(17, act.stickerRecycler.getAdapter().getItemCount());
        Bitmap source = BitmapUtils.sharedBitmap;
        clickItem(act.stickerRecycler, 8);
        waitFor(() -> act.currentBitmap != source);
        assertEquals(144, Color.red(act.currentBitmap.getPixel(1, 1)));
        // The filter result is a separate bitmap; the shared source stays the same object and
        // untouched.
        assertSame(source, BitmapUtils.sharedBitmap);
        // a second filter starts again from the source, not from the x1.44 result
        clickItem(act.stickerRecycler, 0);
        // Item 0 sets currentBitmap back to the source object itself, which the identity check
        // proves.
        waitFor(() -> act.currentBitmap == source);
        click(R.id.btEffect);
        assertEquals(View.GONE, act.stickerRecycler.getVisibility());
    }

    @Test
    public void frameAndGalleryImageBecomeTheBackground() throws Exception {
        click(R.id.bg);
        assertEquals(View.VISIBLE, act.bgEditLayout.getVisibility());
        // Cleared first, so the non-null check below can only pass if frame item 1 set a
        // background.
        act.squareLayout.setBackground(null);
        clickItem(act.frameRecycler, 1);
        assertTrue(act.squareLayout.getBackground() != null);

        click(R.id.btBgColor);
        // The gallery pick must use request code 4 with ACTION_PICK on the external images URI;
        // the result is routed back by that code.
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(4, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // A 7 x 5 PNG in a temp file plays the picked image; its file URI is returned as the
        // result data, and the width 7 tells it apart from the frame.
        File png = File.createTempFile("picked", ".png");
        Bitmap picked = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The image is loaded asynchronously, so the test waits until the background is a bitmap
        // of width 7.
        waitFor(() -> act.squareLayout.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) act.squareLayout.getBackground()).getBitmap().getWidth() == 7);
    }

    private GridView openPicker() throws Exception {
        click(R.id.btSticker);
        assertTrue(act.pickerDialog.isShowing());
        // The default sticker category is expected to list two items.
        waitFor(() -> act.gridView.getAdapter() != null && act.gridView.getAdapter().getCount() == 2);
        return act.gridView;
    }

    private void pick(GridView grid, int i) {
        // getView builds a fresh item view whose img1 child carries the pick handler; picking must
        // also close the dialog.
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.img1).performClick();
        idle();
        assertFalse(act.pickerDialog.isShowing());
    }

    @Test
    public void stickersAreAddedSelectedDraggedRaisedAndRemoved() throws Exception {
        pick(openPicker(), 0);
        ImageLabel heart = UI_3rd.currentSticker;
        GridView grid = openPicker();
        ListAdapter hearts = grid.getAdapter();
        // Switching category replaces the grid's adapter, so the test waits for the identity to
        // change.
        act.kidsButton.performClick();
        waitFor(() -> grid.getAdapter() != hearts);
        assertEquals("b0.png", act.categoryFiles[0]);
        pick(grid, 1);
        ImageLabel butterfly = UI_3rd.currentSticker;
        assertNotSame(heart, butterfly);

        FrameLayout frames = act.framesLayout;
        // Two stickers, which the test treats as both placed at the centre, with the butterfly
        // added last and so on top.
        assertEquals(2, frames.getChildCount());
        float cx = frames.getWidth() / 2f, cy = frames.getHeight() / 2f;
        // drag the top sticker (butterfly) away from the centre
        touch(frames, MotionEvent.ACTION_DOWN, cx, cy);
        touch(frames, MotionEvent.ACTION_MOVE, cx - 80, cy - 80);
        touch(frames, MotionEvent.ACTION_UP, cx - 80, cy - 80);
        assertSame(butterfly, UI_3rd.currentSticker);
        // the centre now reaches the heart beneath: it is selected and brought to the top
        touch(frames, MotionEvent.ACTION_DOWN, cx, cy);
        touch(frames, MotionEvent.ACTION_UP, cx, cy);
        assertSame(heart, UI_3rd.currentSticker);
        assertSame(heart, frames.getChildAt(1));
        assertSame(heart, UI_3rd.stickerViews.get(1));
        // its delete handle (top-left corner of the 48x48 image) removes it
        touch(frames, MotionEvent.ACTION_DOWN, cx - 24, cy - 24);
        assertEquals(1, frames.getChildCount());
        assertEquals(1, UI_3rd.stickerViews.size());
        assertSame(butterfly, frames.getChildAt(0));
    }

    @Test
    public void textResultBecomesASticker() {
        click(R.id.btText);
        ShadowActivity.IntentForResult text = shadowOf(act).getNextStartedActivityForResult();
        // The text editor is started with request code 2.
        assertEquals(2, text.requestCode);
        assertEquals(TextActivity.class.getName(), text.intent.getComponent().getClassName());
        // The static resultBitmap is where UI_3rd picks up the rendered text when the result
        // arrives.
        TextActivity.resultBitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        // Result code 2 is delivered here, not RESULT_OK.
        shadowOf(act).receiveResult(text.intent, 2, new Intent());
        idle();
        assertEquals(1, act.framesLayout.getChildCount());
        assertSame(UI_3rd.currentSticker, act.framesLayout.getChildAt(0));
    }

    private AlertDialog save() throws Exception {
        click(R.id.btSave);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The confirmation dialog appears only after the save has finished, hence the wait for it
        // to show.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void saveWritesAPngThenNoStaysAndYesOpensTheGallery() throws Exception {
        File folder = FileHelper.get(act).getFolder(SaveLocation.GALLERY);
        // The folder's entry count is taken first, so exactly one new entry can be checked after
        // saving.
        int before = folder.list().length;
        AlertDialog dialog = save();
        // Saved files are named IMG_*.png and must be non-empty.
        File[] saved = folder.listFiles((d, name) -> name.startsWith("IMG_") && name.endsWith(".png"));
        assertEquals(before + 1, folder.list().length);
        assertTrue(saved.length > 0 && saved[0].length() > 0);

        // The negative button only dismisses; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());

        // A second save brings up a fresh dialog to test the other button.
        dialog = save();
        // The positive button opens the gallery screen and finishes this one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity_Gallery.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoInsteadOfSuccess() throws Exception {
        // Storage unavailable: a plain file stands where the gallery folder goes.
        File folder = FileHelper.get(act).getFolder(SaveLocation.GALLERY);
        folder.delete();
        // createNewFile must succeed, proving a plain file now occupies the folder's path.
        assertTrue(folder.createNewFile());
        click(R.id.btSave);
        // A failure shows the "Image not saved" toast, and no confirmation dialog appears.
        waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void backReturnsToTheHomeScreen() {
        // Back starts UI_1st and finishes this screen.
        act.onBackPressed();
        assertEquals(UI_1st.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }
}
