/*
 * Sets a view's focusable mode from an int that is given before the view.
 */
package androidx.compose.ui.graphics;

import android.view.View;

public final class ViewFocusHelper
{
    public static void setFocusable(final int focusable, final View view) {
        view.setFocusable(focusable);
    }
}
