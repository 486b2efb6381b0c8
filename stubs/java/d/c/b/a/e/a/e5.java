// Stand-in for the ads SDK (Google Mobile Ads): a plain native ad (a headline, no images).
package d.c.b.a.e.a;

import android.os.RemoteException;

import d.c.b.a.a.u.k;

public class e5 extends k {
    public final Remote a_4 = new Remote();
    private final String headline;

    public e5(String headline) {
        this.headline = headline;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    /** The ad's remote side; nothing is held there, so destroy has nothing to release. */
    public static class Remote {
        public void destroy() throws RemoteException {
        }
    }
}
