// Stand-in for the ads SDK (Google Mobile Ads): the main-thread handler.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
