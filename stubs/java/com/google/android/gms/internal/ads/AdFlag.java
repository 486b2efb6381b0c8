// Stand-in for the ads SDK (Google Mobile Ads): a feature flag with its default value.
package com.google.android.gms.internal.ads;

public class AdFlag<T> {
    public final T defaultValue;

    public AdFlag(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
