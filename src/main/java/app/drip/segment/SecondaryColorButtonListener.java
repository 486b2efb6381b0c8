package app.drip.segment;

import android.view.View;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.TextActivity;

public class SecondaryColorButtonListener implements View.OnClickListener
{
    public final TextActivity activity;

    public SecondaryColorButtonListener( TextActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( View view )
    {
        ( new h.a.g_2( activity, activity.shadowColor, new h.a.g_2.a()
        {
            // Clears the shadow list selection because this color did not come from it. Target 2
            // matches SecondaryColorSelectListener.
            public void a( h.a.g_2 dialog, int color )
            {
                activity.shadowColorAdapter.setSelectedPosition( 500 );
                activity.applyColor( color, 2 );
            }

            public void b( h.a.g_2 dialog ) {
            }
        } ) ).a.show();
    }
}
