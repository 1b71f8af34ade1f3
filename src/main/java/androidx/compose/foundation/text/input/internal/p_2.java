/*
 * Declares one static, parameterless method whose body is empty, so calling it has no effect.
 */
package androidx.compose.foundation.text.input.internal;

public final class p_2 {
    public static void d() {
    }
}
