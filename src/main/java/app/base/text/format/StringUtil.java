package app.base.text.format;

/**
 * String helpers.
 */
public class StringUtil {
    /**
     * Joins the parts in order with no separator.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
