/*
 * Takes each newly loaded unified native ad for UI_1st and shows it in the activity's placeholder
 * frame. Any ad already stored in activity.nativeAd is destroyed first, and the new ad replaces
 * it. The ad layout is then inflated, filled by the activity's populateNativeAdView and swapped
 * into the frame.
 */
package app.drip.segment;

import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.UnifiedNativeAdImpl;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;
import com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs.UI_1st;

public class AdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
    public final UI_1st activity;

    public AdLoadedListener( UI_1st activity )
    {
        this.activity = activity;
    }

    public void onUnifiedNativeAdLoaded( UnifiedNativeAd ad )
    {
        if ( (activity.nativeAd) != null )
        {
            // The cast to UnifiedNativeAdImpl is what gives access to remoteAd, whose destroy call
            // can throw RemoteException.
            UnifiedNativeAdImpl previousAd = ( UnifiedNativeAdImpl ) ( activity.nativeAd);

            try
            {
                previousAd.remoteAd.destroy();
            }
            catch ( RemoteException exception )
            {
                // A failed destroy is logged and otherwise ignored; the new ad still
                // replaces the old one.
                AdsLog.warn( "", exception );
            }
        }

       (activity.nativeAd) = ad;
        FrameLayout placeholder = ( FrameLayout ) activity.findViewById( R.id.fl_adplaceholder );
        // The view is inflated with a null parent, so it joins the hierarchy only through addView
        // below.
        UnifiedNativeAdView adView = ( UnifiedNativeAdView ) activity.getLayoutInflater().inflate( R.layout.ad_unified, null );
        activity.populateNativeAdView( ad, adView);
        // Clearing the frame first leaves only the newest ad view inside it.
        placeholder.removeAllViews();
        placeholder.addView( adView );
    }
}
