/*
 * Opens a colour picker that starts from shdwColor. On OK it clears the adp_bgclr palette
 * highlight and sends the colour to applyColor with target 2.
 */
package app.drip.segment;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SecondaryColorButtonListener implements View.OnClickListener
{
    public final TextActivity activity;

    public SecondaryColorButtonListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        ( new AmbilWarnaDialog( activity, activity.shdwColor, new AmbilWarnaDialog.OnAmbilWarnaListener()
        {
            public void onOk( AmbilWarnaDialog dialog, int color )
            {
                activity.adp_bgclr.selectPosition( 500 );
                // SecondaryColorSelectListener uses the same target 2 for its palette picks.
                activity.applyColor( color, 2 );
            }

            public void onCancel( AmbilWarnaDialog dialog ) {
            }
        } ) ).show();
    }
}
