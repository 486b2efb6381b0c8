// Stand-in for the ads SDK (Google Mobile Ads): its log.
package d.c.b.a.a.w;

import android.util.Log;

public class a {
    private static final String TAG = "Ads";

    public static void Y1(String message) {
        Log.w(TAG, message);
    }

    public static void O1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void K1(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
