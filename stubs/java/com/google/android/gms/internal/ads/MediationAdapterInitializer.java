// Stand-in for the ads SDK (Google Mobile Ads): the mediation adapter initialiser (no adapters here).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class MediationAdapterInitializer {
    public static MediationAdapterInitializer instance;

    public void initialize(Context context, String appId) {
    }
}
