// Stand-in for the ads SDK (Google Mobile Ads): the main-thread handler.
package d.c.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class lk {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
