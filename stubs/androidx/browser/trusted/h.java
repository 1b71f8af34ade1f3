// Stand-in for a shrinker-made string helper that the app's compiled code placed in this library
// package; the library does not have it. Its callers join a prefix and a value with b.
package androidx.browser.trusted;

public final class h {
    private h() {
    }

    public static String b(String prefix, Object value) {
        return prefix + value;
    }
}
