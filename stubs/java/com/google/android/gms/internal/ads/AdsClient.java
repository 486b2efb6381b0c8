// Stand-in for the ads SDK (Google Mobile Ads): the client singleton holding the flag reader.
package com.google.android.gms.internal.ads;

public class AdsClient {
    public static final AdsClient INSTANCE = new AdsClient();

    public final FlagReader flags = new FlagReader();

    public static class FlagReader {
        public <T> T get(AdFlag<T> flag) {
            return flag.defaultValue;
        }
    }
}
