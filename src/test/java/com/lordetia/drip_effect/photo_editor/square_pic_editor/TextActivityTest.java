/*
 * Robolectric tests for TextActivity's text styling screen. They cover the hint, the OK and back
 * buttons, the tabs with their panels and icons, fonts, text colour, shadow, background tiles and
 * colours, and restoring a style from intent extras. The helpers drive the screen as a user would:
 * click sends real clicks, touch sends down and up events, tap scrolls a RecyclerView and touches
 * a row's centre, and pickWhite confirms a colour dialog. Every helper ends with idle, so posted
 * work runs before any assertion.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    /**
     * Each constant is the colour the tests expect: RED from text swatch 10, BLUE from shadow
     * swatch 17, AMBER from background swatch 5, and WHITE from the picker's corner.
     */
    static final int RED = 0xFFED0000, BLUE = 0xFF0244EC, AMBER = 0xFFFFA800, WHITE = 0xFFFFFFFF;

    static void idle() {
        // Advances the main looper by 200 ms so tasks posted by a click or a layout pass run
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static TextActivity open(Intent in) {
        TextActivity a = Robolectric.buildActivity(TextActivity.class, in).setup().get();
        idle();
        return a;
    }

    static void click(TextActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void touch(View v, float x, float y) {
        // A down at time 0 and an up at 20 ms on the same point make a single tap. They are
        // dispatched as touch events, not performClick, so that touch listeners such as a
        // RecyclerView item touch listener see them.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void tap(TextActivity a, int recyclerId, int pos) {
        RecyclerView rv = a.findViewById(recyclerId);
        // The scroll comes first so the row is laid out; findViewByPosition returns null for a row
        // that is not attached.
        rv.scrollToPosition(pos);
        idle();
        View c = rv.getLayoutManager().findViewByPosition(pos);
        // getLeft and getTop are relative to the RecyclerView, so these are the row's centre in
        // the RecyclerView's own coordinates, which is what dispatchTouchEvent on rv expects.
        touch(rv, c.getLeft() + c.getWidth() / 2f, c.getTop() + c.getHeight() / 2f);
    }

    /** Opens a colour dialog, touches the top-left corner of its square (white) and presses OK. */
    static void pickWhite(TextActivity a, int pickerId) {
        click(a, pickerId);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(d.findViewById(R.id.ambilwarna_viewSatBri), 0, 0);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static int icon(TextActivity a, int tabId) {
        View v = ((RelativeLayout) a.findViewById(tabId)).getChildAt(0);
        // getCreatedFromResId gives the resource that the tab's first child background was made
        // from, so icons are compared by resource id.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void typingTogglesHintAndOkReturnsRenderedText() {
        TextActivity a = open(new Intent());
        View hint = a.findViewById(R.id.hint_txt);
        // Each setText goes through the activity's text handling, so the hint hides for non-empty
        // text and comes back when the text is cleared.
        a.txt_text.setText("Hello");
        assertEquals(View.GONE, hint.getVisibility());
        a.txt_text.setText("");
        assertEquals(View.VISIBLE, hint.getVisibility());
        a.txt_text.setText("Hello");
        // resultBitmap is static and outlives a single activity, so it is cleared first; a value
        // found afterwards can only come from this OK press.
        TextActivity.resultBitmap = null;
        click(a, R.id.btn_ok);
        View image = a.findViewById(R.id.lay_image_Get);
        // The result matches lay_image_Get's size, so it is a render of that view. Result code 2
        // plus finishing shows that OK hands it back to the caller.
        assertEquals(image.getWidth(), TextActivity.resultBitmap.getWidth());
        assertEquals(image.getHeight(), TextActivity.resultBitmap.getHeight());
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        TextActivity b = open(new Intent());
        click(b, R.id.btn_back);
        assertTrue(b.isFinishing());
    }

    @Test
    public void blankTextIsRefused() {
        TextActivity a = open(new Intent());
        // Text made only of spaces counts as blank: the toast shows, nothing is rendered, and the
        // activity stays open.
        a.txt_text.setText("   ");
        TextActivity.resultBitmap = null;
        click(a, R.id.btn_ok);
        assertEquals("Please enter some text...", ShadowToast.getTextOfLatestToast());
        assertNull(TextActivity.resultBitmap);
        assertFalse(a.isFinishing());
    }

    @Test
    public void tabsShowTheirPanelAndSwapIcons() {
        TextActivity a = open(new Intent());
        assertEquals(R.drawable.textlib_kb1, icon(a, R.id.laykeyboard));
        int[] tabs = {R.id.lay_txtfont, R.id.lay_txtcolor, R.id.lay_txtshadow, R.id.lay_txtbg};
        int[] panels = {R.id.font_grid_rel, R.id.color_rel, R.id.shadow_rel, R.id.bg_rel};
        int[] pressed = {R.drawable.textlib_text1, R.drawable.textlib_tcolor1,
                R.drawable.textlib_tshadow1, R.drawable.textlib_tbg1};
        // For each tab, the lower area shows, only the matching panel is VISIBLE and the rest are
        // GONE, the tab shows its pressed icon, and the keyboard tab shows its normal one.
        for (int t = 0; t < tabs.length; t++) {
            click(a, tabs[t]);
            assertEquals(View.VISIBLE, a.findViewById(R.id.lay_below).getVisibility());
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == t ? View.VISIBLE : View.GONE, a.findViewById(panels[p]).getVisibility());
            }
            assertEquals(pressed[t], icon(a, tabs[t]));
            assertEquals(R.drawable.textlib_kb, icon(a, R.id.laykeyboard));
        }
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tab clicks must leave the soft keyboard hidden. The keyboard tab then shows it and takes
        // back its pressed icon, while the last tab returns to its normal icon.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        click(a, R.id.laykeyboard);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertEquals(R.drawable.textlib_kb1, icon(a, R.id.laykeyboard));
        assertEquals(R.drawable.textlib_tbg, icon(a, R.id.lay_txtbg));
        click(a, R.id.lay_txtfont);
        click(a, R.id.ic_kb);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void tappingAFontSetsAndMarksIt() {
        TextActivity a = open(new Intent());
        click(a, R.id.lay_txtfont);
        GridView grid = a.findViewById(R.id.font_gridview);
        String[] fonts = a.getResources().getStringArray(R.array.fonts_array);
        assertEquals(fonts.length, grid.getChildCount());
        a.txt_text.setText("Hi");
        Object before = a.txt_text.getTypeface();
        // performItemClick goes through the GridView's item click listener. The typeface must
        // change while the text stays, and only cell 1 gets the selected background.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        assertEquals(fonts[1], a.font_name);
        assertNotSame(before, a.txt_text.getTypeface());
        assertEquals("Hi", a.txt_text.getText().toString());
        assertEquals(R.drawable.text_font_sel, shadowOf(grid.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.text_font_unsel, shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void colourSwatchDialogOpacityAndSize() {
        TextActivity a = open(new Intent());
        click(a, R.id.lay_txtcolor);
        tap(a, R.id.color_recylr, 10);
        assertEquals(RED, a.txt_text.getCurrentTextColor());
        // A swatch tap sets the colour and marks index 10. A colour from the dialog matches no
        // swatch, so the mark goes back to 500.
        assertEquals(10, a.adp_txtclr.selectedPosition);
        pickWhite(a, R.id.color_picker1);
        assertEquals(WHITE, a.txt_text.getCurrentTextColor());
        assertEquals(500, a.adp_txtclr.selectedPosition);
        ((SeekBar) a.findViewById(R.id.seekBar1)).setProgress(50);
        // Progress 50 gives alpha 0.5, so the opacity slider maps progress p to p/100.
        assertEquals(0.5f, a.txt_text.getAlpha(), 0.001f);
        ((SeekBar) a.findViewById(R.id.seekBarSize)).setProgress(40);
        // Size progress is in sp: 40 times scaledDensity is the text size in pixels.
        assertEquals(40 * a.getResources().getDisplayMetrics().scaledDensity, a.txt_text.getTextSize(), 0.01f);
    }

    @Test
    public void shadowSwatchDialogAndRadius() {
        TextActivity a = open(new Intent());
        click(a, R.id.lay_txtshadow);
        tap(a, R.id.shadow_recylr, 17);
        assertEquals(BLUE, a.txt_text.getShadowColor());
        assertEquals(5f, a.txt_text.getShadowRadius(), 0f);
        click(a, R.id.increase_btn);
        click(a, R.id.increase_btn);
        click(a, R.id.decrease_btn);
        // Swatch 17 sets BLUE with radius 5. Two increases and one decrease give 7, so each button
        // changes the radius by 1 and keeps the colour.
        assertEquals(7f, a.txt_text.getShadowRadius(), 0f);
        assertEquals(BLUE, a.txt_text.getShadowColor());
        pickWhite(a, R.id.color_picker2);
        assertEquals(WHITE, a.txt_text.getShadowColor());
        assertEquals(7f, a.txt_text.getShadowRadius(), 0f);
        // Shadow swatches are marked through adp_bgclr. The dialog colour clears that mark to 500
        // but keeps the radius.
        assertEquals(500, a.adp_bgclr.selectedPosition);
    }

    @Test
    public void backgroundImageColourDialogOpacityAndNone() {
        TextActivity a = open(new Intent());
        click(a, R.id.lay_txtbg);
        tap(a, R.id.backgdImage_recylr, 3);
        assertEquals("btxt3", a.bgDrawable);
        assertEquals(View.VISIBLE, a.lay_back_txt.getVisibility());
        BitmapDrawable tiles = (BitmapDrawable) a.lay_back_txt.getDrawable();
        // Tile 3 is recorded by name in bgDrawable and shown as a BitmapDrawable whose bitmap is
        // as wide as txt_text.
        assertEquals(a.txt_text.getWidth(), tiles.getBitmap().getWidth());
        assertEquals(3, a.adp_bgImage.selectedPosition);
        // The slider started at 0: it moves to the opacity the tiles are given.
        assertEquals(150, a.sbBgAlpha.getProgress());
        // Background alpha uses the 0–255 slider scale, so progress 150 gives 150/255.
        assertEquals(150 / 255f, a.lay_back_txt.getAlpha(), 0.001f);

        tap(a, R.id.backgdColor_recylr, 5);
        assertEquals("0", a.bgDrawable);
        // A colour swatch replaces the tile: bgDrawable becomes "0", the drawable keeps no bitmap,
        // the colour goes on the background, and the tile mark is cleared.
        assertNull(((BitmapDrawable) a.lay_back_txt.getDrawable()).getBitmap());
        assertEquals(AMBER, ((ColorDrawable) a.lay_back_txt.getBackground()).getColor());
        assertEquals(500, a.adp_bgImage.selectedPosition);
        assertEquals(5, a.adp_bColor.selectedPosition);
        ((SeekBar) a.findViewById(R.id.seekBar3)).setProgress(255);
        assertEquals(1f, a.lay_back_txt.getAlpha(), 0.001f);

        pickWhite(a, R.id.color_picker3);
        // The dialog colour is stored in bgColor, painted as the background, and clears the colour
        // swatch mark.
        assertEquals(WHITE, a.bgColor);
        assertEquals(WHITE, ((ColorDrawable) a.lay_back_txt.getBackground()).getColor());
        assertEquals(500, a.adp_bColor.selectedPosition);

        click(a, R.id.txt_bg_none);
        // "None" sets both the view's alpha and the slider to zero.
        assertEquals(0f, a.lay_back_txt.getAlpha(), 0f);
        assertEquals(0, a.sbBgAlpha.getProgress());
    }

    @Test
    public void extrasRestoreTheStyle() {
        String[] fonts = org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.fonts_array);
        // tAlpha 50 becomes alpha 0.5 on the 0–100 scale, and shadowProg 9 becomes the shadow
        // radius, while bgAlpha 200 uses the 0–255 scale.
        Intent in = new Intent().putExtra("text", "Saved").putExtra("fontName", fonts[2])
                .putExtra("tColor", RED).putExtra("tAlpha", 50)
                .putExtra("shadowColor", BLUE).putExtra("shadowProg", 9)
                .putExtra("bgDrawable", "btxt4").putExtra("bgColor", AMBER).putExtra("bgAlpha", 200);
        TextActivity a = open(in);
        assertEquals("Saved", a.txt_text.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.hint_txt).getVisibility());
        assertEquals(RED, a.txt_text.getCurrentTextColor());
        assertEquals(0.5f, a.txt_text.getAlpha(), 0.001f);
        assertEquals(BLUE, a.txt_text.getShadowColor());
        assertEquals(9f, a.txt_text.getShadowRadius(), 0f);
        assertEquals(2, a.adpfont.selectedPosition);
        assertNotNull(a.lay_back_txt.getDrawable());
        assertEquals(AMBER, ((ColorDrawable) a.lay_back_txt.getBackground()).getColor());
        assertEquals(200 / 255f, a.lay_back_txt.getAlpha(), 0.001f);
        // Restored values also select their swatches: RED at 10, BLUE at 17, "btxt4" at 4 and
        // AMBER at 5. These match the marks a tap on those swatches would set.
        assertEquals(10, a.adp_txtclr.selectedPosition);
        assertEquals(17, a.adp_bgclr.selectedPosition);
        assertEquals(4, a.adp_bgImage.selectedPosition);
        assertEquals(5, a.adp_bColor.selectedPosition);
        assertEquals(R.drawable.textlib_kb1, icon(a, R.id.laykeyboard));
    }
}
