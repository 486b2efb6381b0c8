/*
 * Opens an AmbilWarna colour picker that starts from the current background colour. On OK the
 * chosen colour becomes the text background in the same way as a palette pick in
 * BackgroundColorListener, except that both the image list and the colour palette lose their
 * highlight. Cancel changes nothing.
 */
package app.drip.segment;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ColorDialogOpener implements View.OnClickListener
{
    public final TextActivity activity;

    public ColorDialogOpener( TextActivity activity ) {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        ( new AmbilWarnaDialog( activity, activity.bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener()
        {
            public void onOk( AmbilWarnaDialog dialog, int color )
            {
                activity.bgDrawable = "0";
                activity.bgColor = color;
                activity.lay_back_txt.setImageBitmap( null );
                activity.lay_back_txt.setBackgroundColor( activity.bgColor );
                activity.lay_back_txt.setVisibility( View.VISIBLE );
                activity.adp_bgImage.selectPosition( 500 );
                activity.adp_bColor.selectPosition( 500 );
                // As with palette picks, progress below 5 is raised to 150 and the view alpha is
                // set to 150 / 255.
                if ( activity.sbBgAlpha.getProgress() < 5 )
                {
                    activity.sbBgAlpha.setProgress( 150 );
                    activity.lay_back_txt.setAlpha( 0.5882353F );
                }

            }

            public void onCancel( AmbilWarnaDialog dialog ) {
            }
        } ) ).show();
    }
}
