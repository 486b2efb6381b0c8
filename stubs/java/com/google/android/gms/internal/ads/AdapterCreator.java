// Stand-in for the ads SDK (Google Mobile Ads): the mediation adapter creator (no adapters here).
package com.google.android.gms.internal.ads;

public class AdapterCreator {
}
