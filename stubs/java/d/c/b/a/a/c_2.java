// Stand-in for the ads SDK (Google Mobile Ads): the ad listener.
package d.c.b.a.a;

public abstract class c_2 {
    /** Called when a shown ad is closed. */
    public void o() {
    }

    /** Called when an ad fails to load. */
    public void s(int errorCode) {
    }
}
