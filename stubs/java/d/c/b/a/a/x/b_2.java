// Stand-in for the ads SDK (Google Mobile Ads): the initialisation status.
package d.c.b.a.a.x;

public interface b_2 {
}
