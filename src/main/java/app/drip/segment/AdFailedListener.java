package app.drip.segment;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_1st;

public class AdFailedListener extends d.c.b.a.a.c_2
{
    public AdFailedListener( UI_1st activity )
    {
    }

    /**
     * Load failures are ignored and the placeholder is left as it was.
     */
    public void s( int errorCode )
    {
    }
}
