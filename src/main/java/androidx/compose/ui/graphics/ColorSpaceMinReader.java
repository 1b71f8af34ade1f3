/*
 * Returns the smallest allowed value of component 0 in a color space.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class ColorSpaceMinReader
{
    public static float getFirstComponentMin(final ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }
}
