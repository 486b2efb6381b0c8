// Stand-in for the ads SDK (Google Mobile Ads): an ad request (it carries nothing).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
