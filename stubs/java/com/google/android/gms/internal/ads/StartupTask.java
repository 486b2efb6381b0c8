// Stand-in for the ads SDK (Google Mobile Ads): the start-up task handed to the settings service (which never runs it here).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class StartupTask {
    public StartupTask(MobileAdsSettingManager manager, Context context) {
    }
}
