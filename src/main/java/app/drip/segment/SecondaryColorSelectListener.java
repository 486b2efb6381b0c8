/*
 * Turns a tapped palette entry into a colour and applies it with target 2, the same target as
 * SecondaryColorButtonListener's picker.
 */
package app.drip.segment;

import android.graphics.Color;
import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import app.drip.adapter.ItemAdapter;

public class SecondaryColorSelectListener implements ItemAdapter.ColorItemClickListener
{
    public final TextActivity activity;

    public SecondaryColorSelectListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onItemClick( View view, int position )
    {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        activity.applyColor( Color.parseColor( ( activity.txtclr )[ position ] ), 2 );
    }
}
