/*
 * Holds a single static method that takes nothing and does nothing.
 */
package androidx.compose.ui.graphics;

public final class DefaultStubs
{
    public static void noOp() {
    }
}
