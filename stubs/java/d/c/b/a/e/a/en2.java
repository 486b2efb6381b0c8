// Stand-in for the ads SDK (Google Mobile Ads): hands the initialisation status to a listener.
package d.c.b.a.e.a;

import d.c.b.a.a.x.c_2;

public class en2 implements Runnable {
    private final cn2 manager;
    private final c_2 listener;

    public en2(cn2 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.a());
    }
}
