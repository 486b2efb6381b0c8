package app.drip.segment;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

public class ColorDialogOpener implements View.OnClickListener
{
    public final TextActivity activity;

    public ColorDialogOpener( TextActivity activity ) {
        this.activity = activity;
    }

    /**
     * The dialog starts from the current bgColor. The callback swaps any tiled drawable for the
     * returned color.
     */
    public void onClick( View view )
    {
        ( new h.a.g_2( activity, activity.bgColor, new h.a.g_2.a()
        {
            // Mirrors BackgroundColorListener. It also resets the color list selection, because
            // this color did not come from that list.
            public void a( h.a.g_2 dialog, int color )
            {
                activity.bgDrawable = "0";
                activity.bgColor = color;
                activity.previewView.setImageBitmap( null );
                activity.previewView.setBackgroundColor( activity.bgColor );
                activity.previewView.setVisibility( 0 );
                activity.bgImageAdapter.setSelectedPosition( 500 );
                activity.bgColorAdapter.setSelectedPosition( 500 );
                if ( activity.bgAlphaSeekBar.getProgress() < 5 )
                {
                    activity.bgAlphaSeekBar.setProgress( 0 );
                    activity.previewView.setAlpha( 0.5882353F );
                }

            }

            // Nothing is done here, so the background stays unchanged.
            public void b( h.a.g_2 dialog ) {
            }
        } ) ).a.show();
    }
}
