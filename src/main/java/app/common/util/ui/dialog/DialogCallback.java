package app.common.util.ui.dialog;

/**
 * Called once whatever the host showed in between (an interstitial ad) has closed.
 */
public interface DialogCallback {
    void onDone();
}
