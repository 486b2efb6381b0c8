// Stand-in for the ads SDK (Google Mobile Ads): a feature flag with its default value.
package d.c.b.a.e.a;

public class y<T> {
    public final T b;

    public y(T defaultValue) {
        this.b = defaultValue;
    }
}
