// Stand-in for the ads SDK (Google Mobile Ads): the start-up task handed to the settings service (which never runs it here).
package d.c.b.a.e.a;

import android.content.Context;

public class fn2 {
    public fn2(cn2 manager, Context context) {
    }
}
