/*
 * Builds one transient-gain focus request for media music playback and tracks in focusHeld whether
 * that focus is held, so abandonFocus can give it back.
 */
package app.recording

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

class AudioFocusController(context: Activity) {

    val audioManager =
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val focusRequest =
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setOnAudioFocusChangeListener {
            }
            .build()

    var focusHeld = false

    @Synchronized
    fun abandonFocus() {
        // Returns early when focus is not held, so repeated calls make no system call.
        if (!focusHeld) return

        // Focus counts as held until the abandon is granted, so a refused abandon leaves focusHeld
        // true and a later call tries again.
        focusHeld = !(
            AudioManagerCompat.abandonAudioFocusRequest(
                audioManager,
                focusRequest
            ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        )
    }
}
