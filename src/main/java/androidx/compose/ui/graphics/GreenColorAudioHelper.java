/*
 * Pairs two unrelated forwards: reading component 1 of a Color, green under an RGB model, and
 * abandoning audio focus for a given request.
 */
package androidx.compose.ui.graphics;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class GreenColorAudioHelper
{
    public static float getGreenComponent(final android.graphics.Color color) {
        return color.getComponent(1);
    }

    public static void abandonAudioFocusRequest(final AudioManager audioManager, final AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
