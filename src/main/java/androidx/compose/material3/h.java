package androidx.compose.material3;

/**
 * Starts a builder with one text.
 */
public final class h {
    private h() {}

    public static StringBuilder b(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
