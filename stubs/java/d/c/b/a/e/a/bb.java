// Stand-in for the ads SDK (Google Mobile Ads): the mediation adapter creator (no adapters here).
package d.c.b.a.e.a;

public class bb {
}
