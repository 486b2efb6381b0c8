// Stand-in for the ads SDK (Google Mobile Ads): the initialisation-complete listener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
