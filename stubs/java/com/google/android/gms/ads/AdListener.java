// Stand-in for the ads SDK (Google Mobile Ads): the ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown ad is closed. */
    public void onAdClosed() {
    }

    /** Called when an ad fails to load. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
