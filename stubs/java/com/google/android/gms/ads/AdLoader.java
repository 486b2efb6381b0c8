// Stand-in for the ads SDK (Google Mobile Ads): the native-ad loader; each load hands over one plain ad, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.c.b.a.a.c_2;
import d.c.b.a.a.u.k;
import d.c.b.a.e.a.e5;

public class AdLoader {
    private final k.a nativeAdListener;

    private AdLoader(k.a nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /** Delivers one native ad with a plain headline on the main thread, as a served ad would arrive. */
    public void loadAd(AdRequest request) {
        if (nativeAdListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                nativeAdListener.m(new e5("Sponsored"));
            }
        });
    }

    public static class Builder {
        private k.a nativeAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(k.a listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /** The stand-in's loads never fail, so the listener is never called. */
        public Builder withAdListener(c_2 listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener);
        }
    }
}
