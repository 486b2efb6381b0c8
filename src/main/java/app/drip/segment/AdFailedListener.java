/*
 * Ad listener whose constructor and onAdFailedToLoad are both empty, so a failed ad load changes
 * nothing.
 */
package app.drip.segment;

import com.google.android.gms.ads.AdListener;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_1st;

public class AdFailedListener extends AdListener
{
    public AdFailedListener( UI_1st activity )
    {
    }

    public void onAdFailedToLoad( int errorCode )
    {
    }
}
