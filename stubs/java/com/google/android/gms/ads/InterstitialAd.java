// Stand-in for the ads SDK (Google Mobile Ads): an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

import d.c.b.a.a.c_2;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing ever loads, so the listener is never called. */
    public void setAdListener(c_2 listener) {
    }

    /** There is no ad service, so nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        d.c.b.a.a.w.a.Y1("The interstitial " + adUnitId + " has not loaded.");
    }
}
