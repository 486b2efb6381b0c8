/*
 * Opens a colour picker that starts from the text colour. On OK it clears the text-colour palette
 * highlight and passes the colour to applyColor with target 1. Cancel does nothing.
 */
package app.drip.segment;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PrimaryColorButtonListener implements View.OnClickListener
{
    public final TextActivity activity;

    public PrimaryColorButtonListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        ( new AmbilWarnaDialog( activity, activity.color, new AmbilWarnaDialog.OnAmbilWarnaListener()
        {
            public void onOk( AmbilWarnaDialog dialog, int color )
            {
                activity.adp_txtclr.selectPosition( 500 );
                // PrimaryColorSelectListener also uses target 1 for its palette picks.
                activity.applyColor( color, 1 );
            }

            public void onCancel( AmbilWarnaDialog dialog ) {
            }
        } ) ).show();
    }
}
