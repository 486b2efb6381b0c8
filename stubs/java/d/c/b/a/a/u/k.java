// Stand-in for the ads SDK (Google Mobile Ads): a native ad.
package d.c.b.a.a.u;

public abstract class k {
    public abstract String getHeadline();

    /** Receives a loaded native ad. */
    public interface a {
        void m(k ad);
    }
}
