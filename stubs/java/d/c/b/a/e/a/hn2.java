// Stand-in for the ads SDK (Google Mobile Ads): the status "initialisation unavailable", with no adapters.
package d.c.b.a.e.a;

import d.c.b.a.a.x.b_2;

public class hn2 implements b_2 {
    public hn2(cn2 manager) {
    }
}
