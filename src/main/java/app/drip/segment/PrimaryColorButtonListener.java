package app.drip.segment;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

public class PrimaryColorButtonListener implements View.OnClickListener
{
    public final TextActivity activity;

    public PrimaryColorButtonListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        ( new h.a.g_2( activity, activity.textColor, new h.a.g_2.a()
        {
            // Clears the text color list selection because this color did not come from it. Target
            // 1 matches PrimaryColorSelectListener.
            public void a( h.a.g_2 dialog, int color )
            {
                activity.textColorAdapter.setSelectedPosition( 500 );
                activity.applyColor( color, 1 );
            }

            public void b( h.a.g_2 dialog ) {
            }
        } ) ).a.show();
    }
}
