/*
 * Robolectric tests for the gallery grid and the full-image viewer. They use real PNG files
 * written through FileHelper into the gallery save location. Each test first saves images with
 * increasing modification times, then builds the activity and runs the main looper briefly with
 * settle, so posted work finishes before the assertions. The grid test checks newest-first order,
 * the intent a tapped item opens, and deletion in edit mode. The viewer tests confirm dialogs
 * through answerYes and check paging, wallpaper and deletion.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.Activity_Gallery;
import com.squareup.picasso.PicassoProvider;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.FullImage_ViewActivity;

import app.editor.drip.photo.main.base.SaveLocation;
import app.host.device.ShadowWallpaperManager;
import app.editor.drip.photo.main.storage.FileHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The gallery grid and the full-image pager. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The device creates the manifest's providers at start; Robolectric leaves Picasso's to the test. */
    @Before
    public void installPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void gridShowsNewestFirstOpensTappedAndDeletesTicked() throws Exception {
        List<File> saved = save(3);
        Activity_Gallery gallery = Robolectric.buildActivity(Activity_Gallery.class).setup().get();
        settle();
        RecyclerView grid = gallery.findViewById(R.id.rycGallery);
        // save returns the files oldest first, so the expected list is reversed: adapter index 0
        // holds saved.get(2), the file with the latest timestamp.
        assertEquals(Arrays.asList(saved.get(2), saved.get(1), saved.get(0)), gallery.galleryAdapter.files);

        // Row 1 is the middle file. The intent must carry 1 in EXTRA_POSITION; the default of -1
        // makes a missing extra fail the assertion.
        item(grid, 1, R.id.ivGallery).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullImage_ViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra(Activity_Gallery.EXTRA_POSITION, -1));

        // Edit mode lets row checkboxes be ticked; ticking row 0 selects the newest file,
        // saved.get(2).
        gallery.findViewById(R.id.btEdit).performClick();
        settle();
        item(grid, 0, R.id.acCheckBoxDelete).performClick();
        gallery.findViewById(R.id.btDelete).performClick();
        settle();
        // Only the ticked file leaves the disk and the grid drops to 2 rows. The checkbox on the
        // new row 0 is GONE, which shows the delete also leaves edit mode.
        assertFalse(saved.get(2).exists());
        assertTrue(saved.get(1).exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, item(grid, 0, R.id.acCheckBoxDelete).getVisibility());
        // Back in edit mode, no box is ticked: nothing is selected.
        gallery.findViewById(R.id.btEdit).performClick();
        settle();
        assertFalse(((CompoundButton) item(grid, 0, R.id.acCheckBoxDelete)).isChecked());
    }

    @Test
    public void fullImagePagesSetsWallpaperAndDeletes() throws Exception {
        List<File> saved = save(3);
        FullImage_ViewActivity full = open(1);
        // open(1) starts on the middle file. Paging to 0 must update both currentPosition and
        // currentImagePath to the newest file.
        assertEquals(saved.get(1).getAbsolutePath(), full.currentImagePath);
        // smoothScroll is false so the page changes at once, with no animation frames to run.
        full.viewPager.setCurrentItem(0, false);
        assertEquals(0, full.currentPosition);
        assertEquals(saved.get(2).getAbsolutePath(), full.currentImagePath);

        answerYes(full, R.id.btWallpaper);
        // The wallpaper comes from the 8×8 PNGs written by save, so a width of 8 shows the current
        // image reached ShadowWallpaperManager.
        assertEquals(8, ShadowWallpaperManager.wallpaper.getWidth());

        // The next image slides into index 0 without a page-selected call.
        answerYes(full, R.id.btDelete);
        // Deleting the newest file leaves two pages. currentImagePath must already name
        // saved.get(1), and the viewer must stay open.
        assertFalse(saved.get(2).exists());
        assertEquals(2, full.pagerAdapter.getCount());
        assertEquals(saved.get(1).getAbsolutePath(), full.currentImagePath);
        assertFalse(full.isFinishing());
    }

    @Test
    public void deletingTheLastImageClosesTheViewer() throws Exception {
        // With only one image, the delete leaves no page to show, so the viewer is expected to
        // finish.
        List<File> saved = save(1);
        FullImage_ViewActivity full = open(0);
        answerYes(full, R.id.btDelete);
        assertFalse(saved.get(0).exists());
        assertTrue(full.isFinishing());
    }

    /** Saves n images as UI_3rd does, oldest first. */
    private static List<File> save(int n) throws Exception {
        FileHelper helper = FileHelper.get(RuntimeEnvironment.getApplication());
        List<File> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = helper.createFile(SaveLocation.GALLERY, "IMG_", ".png");
            // Each file gets a real 8×8 PNG body, so any code that decodes it gets an actual
            // image.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            // Timestamps one minute apart give a strict order: i = 0 gets the base value and i = 2
            // gets the base plus 120000 ms, so the last file saved is the newest.
            file.setLastModified(1_000_000_000_000L + i * 60_000L);
            files.add(file);
        }
        return files;
    }

    /**
     * Starts the viewer directly with EXTRA_POSITION, as the grid's tap intent does, then settles
     * so the pager is filled before the caller reads it.
     */
    private static FullImage_ViewActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImage_ViewActivity.class)
                .putExtra(Activity_Gallery.EXTRA_POSITION, position);
        FullImage_ViewActivity full = Robolectric.buildActivity(FullImage_ViewActivity.class, intent).setup().get();
        settle();
        return full;
    }

    private static void answerYes(FullImage_ViewActivity full, int button) {
        full.findViewById(button).performClick();
        // The dialog opened by the click is taken as the latest one Robolectric recorded. Its
        // positive button is pressed, and afterwards it must no longer be showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }

    private static View item(RecyclerView grid, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // only reaches rows that are on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void settle() {
        // Runs the tasks due within the next 100 ms of looper time; work scheduled later than that
        // stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
