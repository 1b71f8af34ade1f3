/*
 * Defines an empty static method, a, that does nothing.
 */
package androidx.webkit.internal;

public final class e {
    public static void a() {
    }
}
