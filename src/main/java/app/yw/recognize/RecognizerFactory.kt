/*
 * Builds a newly wired AudioStreamRecognizer on every invocation, so it can be passed wherever a
 * function returning a recognizer is expected. Each call creates one DeviceInfo and shares it
 * among the HTTP accessor, the client settings and the dependency bundle as its auth provider. A
 * CallableTask wraps the audio config, and audio focus uses the AudioManager taken from the
 * application context.
 */
package app.yw.recognize

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat
import app.audio.AudioConfig
import app.audio.CallableTask
import app.recording.AudioState
import com.google.android.gms.internal.ads.p21
import jp.co.weltalin.android.yjvoice2.recognizer.AudioStreamRecognizer
import jp.co.weltalin.android.yjvoice2.recognizer.persistance.SharedPreferencesAccessorHolder
import client.ClientSettings
import device.DeviceInfo
import state.RecognizerState

class RecognizerFactory(
    private val activity: Activity,
    private val recognizerConfig: AudioConfig,
    private val appData: ApplicationData,
    private val settings: RecognizerState
) : () -> AudioStreamRecognizer {
    override fun invoke(): AudioStreamRecognizer {
        val     context     = activity

        val     uuidHolder  = DeviceInfo(context)
        val     task        = CallableTask(context, recognizerConfig)

        val     accessor    = p21(uuidHolder)
        val     persistance = SharedPreferencesAccessorHolder(context)
        val     scheduler   = ClientSettings(uuidHolder)
        val     audioFocus  = AudioState(context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager)

        val     deps        = RecognizerDependencies(
            appData,
            settings,
            accessor,
            persistance,
            scheduler,
            uuidHolder,
            audioFocus
        )

        // The main executor runs whatever is submitted to it on the main thread.
        return AudioStreamRecognizer(task, deps, ContextCompat.getMainExecutor(context))
    }
}
