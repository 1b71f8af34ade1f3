/*
 * Declares two static, parameterless methods, both with empty bodies, so calling either has no
 * effect.
 */
package androidx.compose.foundation.text.input.internal;

public final class r0_2 {
    public static void b() {
    }

    public static void d() {
    }
}
