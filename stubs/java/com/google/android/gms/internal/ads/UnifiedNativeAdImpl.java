// Stand-in for the ads SDK (Google Mobile Ads): a plain native ad (a headline, no images).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class UnifiedNativeAdImpl extends UnifiedNativeAd {
    public final RemoteAd remoteAd = new RemoteAd();
    private final String headline;

    public UnifiedNativeAdImpl(String headline) {
        this.headline = headline;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    /** The ad's remote side; nothing is held there, so destroy has nothing to release. */
    public static class RemoteAd {
        public void destroy() throws RemoteException {
        }
    }
}
