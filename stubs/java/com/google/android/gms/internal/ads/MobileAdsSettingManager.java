// Stand-in for the ads SDK (Google Mobile Ads): the mobile-ads settings manager, with no ad service behind it.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    /** Lock for the initialisation state below. */
    public final Object lock = new Object();
    /** Set once initialisation has been started. */
    public boolean isInitializing;
    /** Set once initialisation has completed. */
    public boolean isInitialized;
    /** Listeners waiting for initialisation to complete. */
    public final ArrayList<OnInitializationCompleteListener> initListeners = new ArrayList<>();
    /** The settings service, made by connect(Context). */
    public MobileAdsSettingService service;
    /** The initialisation status handed to the listeners. */
    public InitializationStatus initializationStatus;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    public InitializationStatus getInitializationStatus() {
        synchronized (lock) {
            return initializationStatus != null ? initializationStatus : new UnavailableInitializationStatus(this);
        }
    }

    /**
     * The SDK version. It does not end in "0", so a caller that finds initialisation switched off
     * reports it unavailable and completes its listeners at once: there is no service to wait for.
     */
    public String getVersionString() {
        return "standin-1";
    }

    public void connect(Context context) {
        if (service == null) {
            service = new MobileAdsSettingService();
        }
    }

    /** The callback a settings service would call once initialisation completes; none calls it here. */
    public class InitializationCallback {
        public InitializationCallback(Object unused) {
        }
    }
}
