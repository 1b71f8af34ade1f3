package androidx.collection;

/**
 * Ends a description: the value, then the closing text.
 */
public final class c_2 {
    private c_2() {}

    public static String a(StringBuilder builder, String suffix, int value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
