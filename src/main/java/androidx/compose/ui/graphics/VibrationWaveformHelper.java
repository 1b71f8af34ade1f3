/*
 * Builds a vibration waveform that loops until cancelled, and separately clears the preferred
 * color space on bitmap decode options so decoding uses the default.
 */
package androidx.compose.ui.graphics;

import android.graphics.BitmapFactory;
import android.os.VibrationEffect;

public final class VibrationWaveformHelper
{
    // Repeats the waveform from index 0
    public static VibrationEffect createRepeatingWaveform(final long[] timings, final int[] amplitudes) {
        // timings and amplitudes need equal lengths.
        return VibrationEffect.createWaveform(timings, amplitudes, 0);
    }

    public static void clearInPreferredColorSpace(final BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
