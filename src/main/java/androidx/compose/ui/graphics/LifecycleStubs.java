/*
 * Holds two static methods that take nothing and do nothing.
 */
package androidx.compose.ui.graphics;

public final class LifecycleStubs
{
    public static void noOpFirst() {
    }

    public static void noOpSecond() {
    }
}
