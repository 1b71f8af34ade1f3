/*
 * Returns the largest allowed value of component 0 in a color space.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class ColorSpaceMaxReader
{
    public static float getFirstComponentMax(final ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }
}
