/*
 * Sets the text size straight from the seek bar's progress on every change, whether the user or
 * code made it; the touch start and stop callbacks are ignored.
 */
package app.drip.segment;

import android.widget.SeekBar;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final TextActivity activity;

    public TextSizeSeekListener( TextActivity activity )
    {
        this.activity = activity;
    }

    /**
     * setTextSize(float) works in scaled pixels, so progress 30 gives 30sp text.
     */
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
    {
        ( activity.txt_text ).setTextSize( ( float ) progress );
        ( activity.txt_text ).invalidate();
    }

    public void onStartTrackingTouch( SeekBar seekBar ) {
    }

    public void onStopTrackingTouch( SeekBar seekBar ) {
    }
}
