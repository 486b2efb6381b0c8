// Stand-in for the ads SDK (Google Mobile Ads): the status "initialisation unavailable", with no adapters.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class UnavailableInitializationStatus implements InitializationStatus {
    public UnavailableInitializationStatus(MobileAdsSettingManager manager) {
    }
}
