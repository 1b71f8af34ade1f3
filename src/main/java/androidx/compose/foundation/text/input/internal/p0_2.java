/*
 * Declares two static, parameterless methods, both with empty bodies, so calling either has no
 * effect.
 */
package androidx.compose.foundation.text.input.internal;

public final class p0_2 {
    public static void d() {
    }

    public static void e() {
    }
}
