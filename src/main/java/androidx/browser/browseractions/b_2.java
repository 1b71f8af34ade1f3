package androidx.browser.browseractions;

/**
 * Starts a builder with two texts in a row.
 */
public final class b_2 {
    private b_2() {}

    public static StringBuilder b(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
