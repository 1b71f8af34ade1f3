/*
 * Forwards three platform calls: reads component 0 of a Color, builds an RGB color space from
 * primaries, white point and parametric transfer values, and starts an audio focus request
 * builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;

public final class RedColorAudioHelper
{
    public static float getRedComponent(final android.graphics.Color color) {
        return color.getComponent(0);
    }

    public static ColorSpace.Rgb createRgbWithParameters(final String name, final float[] primaries, final float[] whitePoint, final ColorSpace.Rgb.TransferParameters transferParameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(final int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
