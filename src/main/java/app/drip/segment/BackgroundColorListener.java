/*
 * Applies the tapped palette colour as the text background in TextActivity and drops any drawable
 * background and the image-list highlight.
 */
package app.drip.segment;

import android.graphics.Color;
import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import app.drip.adapter.ItemAdapter;

public class BackgroundColorListener implements ItemAdapter.ColorItemClickListener
{
    public final TextActivity activity;

    public BackgroundColorListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onItemClick( View view, int position )
    {
        // Every colour pick stores "0" here, as ColorDialogOpener also does, while
        // StickerSelectListener stores the drawable name.
        activity.bgDrawable = "0";
        activity.bgColor = Color.parseColor( ( activity.txtclr )[ position ] );
        // The bitmap is cleared so that an earlier tiled image does not cover the colour set next.
        activity.lay_back_txt.setImageBitmap( null );
        activity.lay_back_txt.setBackgroundColor( activity.bgColor );
        activity.lay_back_txt.setVisibility( View.VISIBLE );
        activity.adp_bgImage.selectPosition( 500 );
        // Progress below 5 is raised to 150, whose alpha (150 / 255) is then set on the view, as
        // every background choice does.
        if ( activity.sbBgAlpha.getProgress() < 5 )
        {
            activity.sbBgAlpha.setProgress( 150 );
            activity.lay_back_txt.setAlpha( 0.5882353F );
        }
    }
}
