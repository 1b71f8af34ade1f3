package androidx.collection;

/**
 * Joins two texts: the text so far, then the piece to add.
 */
public final class h {
    private h() {}

    public static String a(String text, String piece) {
        return text + piece;
    }
}
