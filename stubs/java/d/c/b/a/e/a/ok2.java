// Stand-in for the ads SDK (Google Mobile Ads): the client singleton holding the flag reader.
package d.c.b.a.e.a;

public class ok2 {
    public static final ok2 j = new ok2();

    public final FlagReader f = new FlagReader();

    public static class FlagReader {
        public <T> T a(y<T> flag) {
            return flag.b;
        }
    }
}
