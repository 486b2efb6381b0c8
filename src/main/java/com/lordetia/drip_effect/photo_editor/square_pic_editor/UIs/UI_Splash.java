/*
 * Splash screen: it initializes the Mobile Ads SDK directly through the SDK's internal setting
 * manager, cycles the logo image through four drawables once per second and opens UI_1st after
 * four seconds. Both timed jobs run on one Handler, and onDestroy clears that Handler, so leaving
 * the splash early cancels the logo cycle and the pending start of UI_1st. Back closes the whole
 * task. In the permission result for request code 100, the first permission that is not granted
 * finishes the screen.
 */
package com.lordetia.drip_effect.photo_editor.square_pic_editor.UIs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordetia.drip_effect.photo_editor.square_pic_editor.R;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.AdsClient;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.InitializationCompleteTask;
import com.google.android.gms.internal.ads.MainThread;
import com.google.android.gms.internal.ads.MediationAdapterInitializer;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.StartupTask;
import com.google.android.gms.internal.ads.UnavailableInitializationStatus;

public class UI_Splash extends Activity {
    
    public ImageView logoimg;
    public Handler handler;
    /**
     * Order here sets the display order of the cycling logo: p1, p2, p3, p4, then back to p1.
     */
    public int[] logoImages = {com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p1, com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p2, com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p3, com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p4};
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


    // The listener has an empty body, so completion of ads initialization triggers nothing on this
    // screen.
    OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {

        }
    };
    // Mobile Ads SDK initialization
    MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
    // Under this lock, only the first caller sets isInitializing and runs setup; a later caller
    // that finds it set only registers its listener.
    synchronized (settingManager.lock) {
        if (settingManager.isInitializing) {
            settingManager.initListeners.add(listener);
        } else if (settingManager.isInitialized) {
            // When initialization already finished, the status is fetched but discarded and this
            // listener is not added or called.
            settingManager.getInitializationStatus();
        } else {
            settingManager.isInitializing = true;
            settingManager.initListeners.add(listener);
            try {
                if (MediationAdapterInitializer.instance == null) {
                    MediationAdapterInitializer.instance = new MediationAdapterInitializer();
                }
                // Setup order: mediation adapters first, then the service connection, its callback
                // and adapter creator, then service initialize and the startup task, and only then
                // the ad flags that the check below reads.
                MediationAdapterInitializer.instance.initialize(this, null);
                settingManager.connect(this);
                settingManager.service.setInitializationCallback(settingManager.new InitializationCallback(null));
                settingManager.service.setAdapterCreator(new AdapterCreator());
                settingManager.service.initialize();
                settingManager.service.runStartupTask(null, new ObjectWrapper<>(new StartupTask(settingManager, this)));
                AdFlags.load(this);
                // When the service-initialization flag is off and the version string does not end
                // in "0", the status is marked unavailable and the listener is called back on the
                // main thread.
                if (!AdsClient.INSTANCE.flags.get(AdFlags.SERVICE_INITIALIZATION).booleanValue() && !settingManager.getVersionString().endsWith("0")) {
                    AdsLog.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                    settingManager.initializationStatus = new UnavailableInitializationStatus(settingManager);
                    MainThread.HANDLER.post(new InitializationCompleteTask(settingManager, listener));
                }
            } catch (RemoteException e) {
                AdsLog.error("MobileAdsSettingManager initialization failed", e);
            }
        }
    }

        logoimg = (ImageView) findViewById(R.id.txtlogo);
        // Logo size is scaled from a 1080 x 1920 reference: 220/1080 of screen width and 30/1920
        // of height, e.g. 146 x 20 on a 720 x 1280 display.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams( (getResources().getDisplayMetrics().widthPixels * 220 )/ 1080, (getResources().getDisplayMetrics().heightPixels * 30 )/ 1920);
        logoimg.setLayoutParams(params1);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            // index is a field of this one Runnable instance, which reposts itself, so the
            // position survives between ticks.
            int index = 0;
            @Override
            public void run()
            {
                logoimg.setImageResource(logoImages[index]);
                index ++;
                // After the last image (index 3 of 4) the counter wraps to 0.
                if (index > logoImages.length - 1)
                {
                    index = 0;
                }
                // Reposts itself every 1000 ms, until onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        }, 1000);
        
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The splash is not finished here, so it stays below UI_1st until destroyed.
                startActivity(new Intent(UI_Splash.this, UI_1st.class));
            }
        }, 4000);
        
    }

    @Override
    public void onDestroy() {
        // Both runnables end with the splash, so a back press or a turn of the screen within the
        // four seconds opens nothing later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities beneath this one in the task that share its
        // affinity.
        finishAffinity();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] per, int[] grantRes) {
        super.onRequestPermissionsResult(requestCode, per, grantRes);

        // Only request code 100 is handled; other codes do nothing beyond the super call.
        switch (requestCode) {
            case 100:
                // An empty result array, as for a cancelled request, skips the loop and keeps the
                // screen open.
                for (int i = 0; i < grantRes.length; i++) {
                    Log.e("Pr", per[i] + "  " + grantRes[i]);
                    if (grantRes[i] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        return;
                    }
                }
                break;
        }
    }
}
