/*
 * Sets a tiled drawable as the text background. The tapped position picks a drawable by name,
 * which is tiled to the text field's current width and height and shown in lay_back_txt.
 */
package app.drip.segment;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import app.drip.adapter.ItemAdapter;

public class StickerSelectListener implements ItemAdapter.ColorItemClickListener
{
    public final TextActivity activity;

    public StickerSelectListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onItemClick( View view, int position )
    {
        activity.lay_back_txt.setVisibility( View.VISIBLE );
        // Background drawables are named btxt0, btxt1, ...
        String drawableName = "btxt" + String.valueOf( position );
        // getIdentifier returns 0 when no drawable has that name, and that 0 is passed on to
        // createTiledBackground.
        int resourceId = activity.getResources().getIdentifier( drawableName, "drawable", activity.getPackageName() );
        activity.bgDrawable = drawableName ;
        // A drawable pick resets bgColor to 0, while colour picks reset bgDrawable to "0".
        activity.bgColor = 0;
        activity.lay_back_txt.setImageBitmap( activity.createTiledBackground( activity, resourceId, activity.txt_text.getWidth(), activity.txt_text.getHeight()));

        if ( activity.sbBgAlpha.getProgress() < 5 )
        {
            activity.sbBgAlpha.setProgress( 150 );
            activity.lay_back_txt.setAlpha( 0.5882353F );
        }
        // The colour palette loses its highlight, just as colour picks clear the image list's
        // highlight.
        activity.adp_bColor.selectPosition( 500 );
    }
}
