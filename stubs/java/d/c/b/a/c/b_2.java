// Stand-in for the ads SDK (Google Mobile Ads): the object wrapper handed to the settings manager.
package d.c.b.a.c;

public class b_2<T> {
    public final T a;

    public b_2(T wrapped) {
        this.a = wrapped;
    }
}
