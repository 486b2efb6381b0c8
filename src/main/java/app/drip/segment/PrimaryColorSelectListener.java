package app.drip.segment;

import android.graphics.Color;
import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import app.drip.adapter.ItemAdapter;

public class PrimaryColorSelectListener implements ItemAdapter.ColorItemClickListener
{
    public final TextActivity activity;

    public PrimaryColorSelectListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onItemClick( View view, int position )
    {
        // Palette strings go through Color.parseColor. Target 1 matches
        // PrimaryColorButtonListener, whose dialog starts from the text colour.
        activity.applyColor( Color.parseColor( ( activity.txtclr )[ position ] ), 1 );
    }
}
