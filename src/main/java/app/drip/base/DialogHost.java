package app.drip.base;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.util.ui.dialog.DialogCallback;

/**
 * Base of the editor screens: loads an interstitial ad when the screen is prepared and shows it
 * between screens, calling back once it has closed.
 */
public class DialogHost extends AppCompatActivity {
    /**
     * Google's sample interstitial unit.
     */
    public static final String INTERSTITIAL_UNIT = "ca-app-pub-3940256099942544/1033173712";

    public InterstitialAd interstitialAd;
    public final DialogHelper dialogHelper = new DialogHelper();

    /**
     * Holds the dialog that covers the screen while an ad is up.
     */
    public static class DialogHelper {
        public Dialog dialog;

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void prepareScreen() {
        initWindow();
    }

    /**
     * Starts loading the interstitial this screen may show later.
     */
    public void initWindow() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial and calls the listener's onAdClosed() when it closes; answers
     * false, showing nothing, when no ad is loaded.
     */
    public boolean showAd(final AdListener listener) {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        dialogHelper.dialog = ProgressDialog.show(this, null, "Showing ad...");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                dialogHelper.dismiss();
                listener.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.show();
        return true;
    }

    public boolean showCallback(final DialogCallback cb) {
        return showAd(new AdListener() {
            @Override
            public void onAdClosed() {
                cb.onDone();
            }
        });
    }
}
