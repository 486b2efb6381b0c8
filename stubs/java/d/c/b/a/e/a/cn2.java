// Stand-in for the ads SDK (Google Mobile Ads): the mobile-ads settings manager, with no ad service behind it.
package d.c.b.a.e.a;

import android.content.Context;

import java.util.ArrayList;

import d.c.b.a.a.x.b_2;
import d.c.b.a.a.x.c_2;

public class cn2 {
    private static cn2 instance;

    /** Lock for the initialisation state below. */
    public final Object b = new Object();
    /** Set once initialisation has been started. */
    public boolean d_4;
    /** Set once initialisation has completed. */
    public boolean e;
    /** Listeners waiting for initialisation to complete. */
    public final ArrayList<c_2> a_4 = new ArrayList<>();
    /** The settings service, made by d(Context). */
    public zl2 c;
    /** The initialisation status handed to the listeners. */
    public b_2 h;

    public static synchronized cn2 e() {
        if (instance == null) {
            instance = new cn2();
        }
        return instance;
    }

    public b_2 a() {
        synchronized (b) {
            return h != null ? h : new hn2(this);
        }
    }

    /**
     * The SDK version. It does not end in "0", so a caller that finds initialisation switched off
     * reports it unavailable and completes its listeners at once: there is no service to wait for.
     */
    public String b() {
        return "standin-1";
    }

    public void d(Context context) {
        if (c == null) {
            c = new zl2();
        }
    }

    /** The callback a settings service would call once initialisation completes; none calls it here. */
    public class a {
        public a(Object unused) {
        }
    }
}
