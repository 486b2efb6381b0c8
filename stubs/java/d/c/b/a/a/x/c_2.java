// Stand-in for the ads SDK (Google Mobile Ads): the initialisation-complete listener.
package d.c.b.a.a.x;

public interface c_2 {
    void a(b_2 initializationStatus);
}
