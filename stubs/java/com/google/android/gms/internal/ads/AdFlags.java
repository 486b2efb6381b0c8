// Stand-in for the ads SDK (Google Mobile Ads): the feature flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdFlags {
    /** Initialisation through the settings service: off, as there is no service. */
    public static final AdFlag<Boolean> SERVICE_INITIALIZATION = new AdFlag<>(false);

    /** Loads flag overrides; the stand-in has none, so every flag keeps its default. */
    public static void load(Context context) {
    }
}
