// Stand-in for the ads SDK (Google Mobile Ads): the feature flags.
package d.c.b.a.e.a;

import android.content.Context;

public class l0 {
    /** Initialisation through the settings service: off, as there is no service. */
    public static final y<Boolean> R2 = new y<>(false);

    /** Loads flag overrides; the stand-in has none, so every flag keeps its default. */
    public static void a(Context context) {
    }
}
