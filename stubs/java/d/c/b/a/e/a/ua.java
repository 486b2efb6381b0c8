// Stand-in for the ads SDK (Google Mobile Ads): the mediation adapter initialiser (no adapters here).
package d.c.b.a.e.a;

import android.content.Context;

public class ua {
    public static ua b;

    public void a(Context context, String appId) {
    }
}
