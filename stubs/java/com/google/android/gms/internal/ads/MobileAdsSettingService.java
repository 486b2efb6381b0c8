// Stand-in for the ads SDK (Google Mobile Ads): the settings service; there is none, so each call does nothing.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public class MobileAdsSettingService {
    public void setInitializationCallback(MobileAdsSettingManager.InitializationCallback initCallback) throws RemoteException {
    }

    public void setAdapterCreator(AdapterCreator adapterCreator) throws RemoteException {
    }

    public void initialize() throws RemoteException {
    }

    public void runStartupTask(String adUnitId, ObjectWrapper<?> task) throws RemoteException {
    }
}
