// Stand-in for the ads SDK (Google Mobile Ads): an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdsLog;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing ever loads, so the listener is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** There is no ad service, so nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        AdsLog.warn("The interstitial " + adUnitId + " has not loaded.");
    }
}
