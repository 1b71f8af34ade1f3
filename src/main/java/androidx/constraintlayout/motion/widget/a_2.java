package androidx.constraintlayout.motion.widget;

/**
 * Shared helper of the app's code placed in this package: reads the digits of one slice of a
 * string as a number.
 */
public final class a_2 {
    private a_2() {
    }

    /** The number written in text from start (inclusive) to end (exclusive). */
    public static int a(int start, int end, String text) {
        return Integer.parseInt(text.substring(start, end));
    }
}
