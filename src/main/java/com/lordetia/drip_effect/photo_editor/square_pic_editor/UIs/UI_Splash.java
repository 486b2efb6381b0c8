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

import d.c.b.a.a.w.a;
import d.c.b.a.a.x.b_2;
import d.c.b.a.a.x.c_2;
import d.c.b.a.e.a.bb;
import d.c.b.a.e.a.cn2;
import d.c.b.a.e.a.en2;
import d.c.b.a.e.a.fn2;
import d.c.b.a.e.a.hn2;
import d.c.b.a.e.a.l0;
import d.c.b.a.e.a.lk;
import d.c.b.a.e.a.ok2;
import d.c.b.a.e.a.ua;
import d.c.b.a.e.a.y;
import d.c.b.a.e.a.zl2;

/**
 * Splash screen: cycles logo frames and opens UI_1st after four seconds.
 */
public class UI_Splash extends Activity {
    
    public ImageView logoimg;
    public Handler handler;
    public int[] logoImages = {com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p1, com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p2, com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p3, com.lordetia.drip_effect.photo_editor.square_pic_editor.R.drawable.p4};
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


    c_2 listner = new c_2() {
        @Override
        public void a(b_2 initializationStatus) {

        }
    };
    // Mobile Ads SDK initialization
    cn2 settingManager = cn2.e();
    // Under this lock, only the first caller sets d_4 and runs setup; a later caller that finds
    // d_4 set only registers its listener.
    synchronized (settingManager.b) {
        if (settingManager.d_4) {
            cn2.e().a_4.add(listner);
        } else if (settingManager.e) {
            settingManager.a();
        } else {
            settingManager.d_4 = true;
            cn2.e().a_4.add(listner);
            try {
                if (ua.b == null) {
                    ua.b = new ua();
                }
                ua.b.a(this, null);
                settingManager.d(this);
                settingManager.c.F0(settingManager.new a(null));
                settingManager.c.R4(new bb());
                settingManager.c.K();
                zl2 manager = settingManager.c;
                fn2 initCallback = new fn2(settingManager, this);
                manager.D6(null, new d.c.b.a.c.b_2<>(initCallback));
                l0.a(this);
                y<Boolean> flag = l0.R2;
                if (!ok2.j.f.a(flag).booleanValue() && !settingManager.b().endsWith("0")) {
                    a.Y1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                    settingManager.h = new hn2(settingManager);
                    lk.b.post(new en2(settingManager, listner));
                }
            } catch (RemoteException e) {
                // A RemoteException is logged and the splash continues normally.
                a.O1("MobileAdsSettingManager initialization failed", e);
            }
        }
    }

        logoimg = (ImageView) findViewById(R.id.txtlogo);
        // Sizes are scaled from a 1080 x 1920 reference: on 720 x 1280, 220/1080 gives width 146
        // and 30/1920 gives height 20.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams( (getResources().getDisplayMetrics().widthPixels * 220 )/ 1080, (getResources().getDisplayMetrics().heightPixels * 30 )/ 1920);
        logoimg.setLayoutParams(params1);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            int index = 0;
            @Override
            public void run()
            {
                logoimg.setImageResource(logoImages[index]);
                index ++;
                // Wraps the index after the last of the four frames, so frames repeat 0–3.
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
                // The splash is not finished here, so it stays in the back stack under UI_1st.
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
        // finishAffinity closes every activity of this affinity beneath the splash too.
        finishAffinity();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] per, int[] grantRes) {
        super.onRequestPermissionsResult(requestCode, per, grantRes);

        switch (requestCode) {
            case 100:
                // Any denied permission for request 100 closes the splash. An empty result array,
                // as from a cancelled request, passes the loop untouched.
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
