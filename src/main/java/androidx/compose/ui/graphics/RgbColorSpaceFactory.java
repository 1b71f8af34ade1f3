/*
 * Three platform forwards: an RGB color space built from custom transfer operators and a component
 * range, a builder copied from an existing audio focus request, and a preferred color space set on
 * decode options.
 */
package androidx.compose.ui.graphics;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;

public final class RgbColorSpaceFactory
{
    public static ColorSpace.Rgb createRgbWithOperators(final String name, final float[] primaries, final float[] whitePoint, final ColorSpaceTransferOperator colorSpaceTransferOperator, final ColorSpaceInverseOperator colorSpaceInverseOperator, final float min, final float max) {
        // The transfer operator fills the platform's OETF slot and the inverse operator fills the
        // EOTF slot.
        return new ColorSpace.Rgb(name, primaries, whitePoint, colorSpaceTransferOperator, colorSpaceInverseOperator, min, max);
    }

    public static AudioFocusRequest.Builder copyAudioFocusRequestBuilder(final AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void setInPreferredColorSpace(final BitmapFactory.Options options, final ColorSpace preferredColorSpace) {
        options.inPreferredColorSpace = preferredColorSpace;
    }
}
