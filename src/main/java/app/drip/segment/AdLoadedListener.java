package app.drip.segment;

import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_1st;

import d.c.b.a.e.a.e5;

public class AdLoadedListener implements d.c.b.a.a.u.k.a
{
    public final UI_1st activity;

    public AdLoadedListener( UI_1st activity )
    {
        this.activity = activity;
    }

    public void m( d.c.b.a.a.u.k ad )
    {
        // The previous ad is destroyed before the new one is stored, so only one is held.
        if ( (activity.nativeAd) != null )
        {
            e5 previousAd = ( e5 ) ( activity.nativeAd);

            try
            {
                previousAd.a_4.destroy();
            }
            catch ( RemoteException exception )
            {
                // A failed destroy is passed to K1 and otherwise ignored; the new ad still
                // replaces the old one.
                d.c.b.a.a.w.a.K1( "", exception );
            }
        }

       (activity.nativeAd) = ad;
        FrameLayout placeholder = ( FrameLayout ) activity.findViewById( R.id.fl_adplaceholder );
        UnifiedNativeAdView adView = ( UnifiedNativeAdView ) activity.getLayoutInflater().inflate( R.layout.ad_unified, null );
        activity.populateNativeAdView( ad, adView);
        // Clearing first keeps repeated loads from stacking ad views.
        placeholder.removeAllViews();
        placeholder.addView( adView );
    }
}
