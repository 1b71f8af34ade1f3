/*
 * Builds ColorSpace transfer parameters from seven coefficients, a to g, passed to the platform
 * constructor in the same order.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;

public final class TransferParametersFactory
{
    public static ColorSpace.Rgb.TransferParameters createTransferParameters(final double a, final double b, final double c, final double d, final double e, final double f, final double g) {
        return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
    }
}
