/*
 * Sets the justification mode on a StaticLayout builder, passing the caller's int unchanged.
 */
package androidx.compose.ui.graphics;

import android.text.StaticLayout;

public final class StaticLayoutJustifier
{
    public static void setJustificationMode(final StaticLayout.Builder builder, final int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
