// Stand-in for the ads SDK (Google Mobile Ads): the initialisation status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
