/*
 * Keeps an AudioManager together with a fixed list of six names.
 */
package app.recording

import android.media.AudioManager

class AudioState(val audioManager: AudioManager) {
    val names: List<String> = listOf("", "", "", "", "", "")
}
