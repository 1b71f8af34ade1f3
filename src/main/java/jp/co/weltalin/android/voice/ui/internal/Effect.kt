package jp.co.weltalin.android.voice.ui.internal

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Vibrator

/**
 * The feedback of the voice screen: c vibrates and d plays a tone, each shaped by the event type.
 */
class Effect(context: Context) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    private val generator by lazy { ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2) }

    enum class Type(val vibrateMillis: Long, val tone: Int) {
        START(50L, ToneGenerator.TONE_PROP_BEEP),
        SUCCESS(50L, ToneGenerator.TONE_PROP_ACK),
        CANCEL(100L, ToneGenerator.TONE_PROP_NACK),
        FAILURE(200L, ToneGenerator.TONE_PROP_BEEP2),
    }

    @Suppress("DEPRECATION")
    fun c(type: Type) {
        vibrator?.vibrate(type.vibrateMillis)
    }

    fun d(type: Type) {
        generator.startTone(type.tone, 150)
    }

    fun playStartEffect(type: Type) = c(type)

    fun playStopEffect(type: Type) = d(type)
}
