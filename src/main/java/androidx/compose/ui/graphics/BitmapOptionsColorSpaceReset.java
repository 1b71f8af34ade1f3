/*
 * Clears the decoded color space on bitmap decode options by setting it to null.
 */
package androidx.compose.ui.graphics;

import android.graphics.BitmapFactory;

public final class BitmapOptionsColorSpaceReset
{
    public static void clearOutColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
