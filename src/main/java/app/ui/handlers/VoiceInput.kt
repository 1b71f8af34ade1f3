/*
 * Drives a lazily built AudioStreamRecognizer for an activity: the first call to isAvailable,
 * startRecognition or cancelRecognition creates it, wires its listeners to the session controller
 * and caches it. startRecognition copies the RecognizerConfig into the recognizer's params and
 * audio focus mode, then starts under a lock on the instance. cancelRecognition stops under the
 * same lock, plays cancel effects and resets the voice screen's view. recognizeAsync runs a source
 * URI through a two-thread pool, and postToMainThread queues work on the activity's main looper.
 */
package app.ui.handlers

import android.app.Activity
import android.os.Handler
import com.google.android.gms.internal.ads.br
import com.google.android.gms.internal.ads.h60
import com.google.android.gms.internal.ads.mt
import ads.feedback.ViewQueueHolder
import app.audio.AudioConfig
import app.indoor.map.SuppliedStateLambda
import state.RecognizerState
import app.yw.recognize.ApplicationData
import app.yw.recognize.RecognizerFactory
import app.yw.recognize.StopRecognitionAction
import androidx.webkit.internal.i
import androidx.work.impl.model.SegmentedTextHandler
import java.util.concurrent.Executors
import java.util.concurrent.Future
import jp.co.weltalin.android.voice.ui.RecognizerConfig
import jp.co.weltalin.android.voice.ui.RecognizerParams
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.internal.Effect
import jp.co.weltalin.android.yjvoice2.recognizer.AudioStreamRecognizer
import jp.co.weltalin.android.yjvoice2.recognizer.StartRecognitionAction
import jp.co.weltalin.android.yjvoice2.recognizer.upstream.AudioFocusMode

class VoiceInput(
    val mContext: Activity,
    val adParams: br,
    val mRecognizerConfig: RecognizerConfig,
    val callbacks: VoiceSessionController,
    val session: h60
) {

    /**
     * Null until getRecognizer first runs; afterwards every call returns this same instance.
     */
    private var recognizer: AudioStreamRecognizer? = null
    /**
     * The same object is passed to the factory and later mutated by startRecognition.
     */
    private val audioConfig = AudioConfig()

    private fun getRecognizer(): AudioStreamRecognizer {
        recognizer?.let { return it }

        val applicationData = ApplicationData(adParams.a, adParams.b)
        val recognizerState = RecognizerState(null)
        val factory = RecognizerFactory(mContext, audioConfig, applicationData, recognizerState)
        val instance = factory()

        // Listeners are attached only on first creation; the cached path returns before this.
        instance.uiHost = ResultForwarder(callbacks)
        instance.uiRenderer = ListenerHolder(callbacks)
        instance.stateListener = mt(this, callbacks)
        instance.audioListener = ViewQueueHolder(this)

        recognizer = instance
        return instance
    }

    fun recognizeAsync(
        context: Activity,
        sourceUri: String,
        textHandler: SegmentedTextHandler,
        resultAction: ResultDeliveryAction
    ) {
        // An empty URI goes straight to textHandler with no threads created.
        if (sourceUri.length == 0) {
            textHandler.invoke(sourceUri)
            return
        }

        // Two threads: one runs the RecognizeTask, the other a task handed that task's Future,
        // resultAction and this executor.
        val executor = Executors.newFixedThreadPool(2)
        try {
            val decodeTask: Future<*> = executor.submit(
                RecognizeTask(sourceUri, this, context, textHandler, resultAction)
            )

            executor.submit(i(decodeTask, resultAction, 1, executor))
        } catch (e: Exception) {
            resultAction.invoke(e)
            executor.shutdown()
        }
    }

    fun isAvailable(): Boolean {
        // May build the recognizer as a side effect.
        val state = SuppliedStateLambda(getRecognizer(), 1)
        return state.invoke() as Boolean
    }

    fun cancelRecognition() {
        val instance = getRecognizer()
        // Locks the cached recognizer, the same monitor startRecognition uses, so the start and
        // stop actions never run at once.
        synchronized(instance) {
            val stopAction = StopRecognitionAction(instance)
            stopAction.invoke()
        }

        val voiceScreen = callbacks.session
        voiceScreen.viewHolder?.postReveal()
        val effects = voiceScreen.effectPlayer
        // Cancel effects play only when the config enables auto start or auto stop respectively.
        if ((effects.config as VoiceConfig).useAutoStart) {
            (effects.effect as Effect).c(Effect.Type.CANCEL)
        }
        if (effects.config.useAutoStop) {
            (effects.effect as Effect).d(Effect.Type.CANCEL)
        }
        // The pending task is cancelled only when showHint is set, and the screen is hidden only
        // if it is visible.
        val screen = voiceScreen.viewHolder
        // Without a view holder, the reset and hide steps are skipped.
        if (screen != null) {
            screen.reset()
            if (screen.config.showHint) {
                screen.beatingView.removeCallbacks(screen.revealTask)
            }
            if (screen.isVisible()) {
                screen.hide()
            }
        }
    }

    fun startRecognition() {
        val instance = getRecognizer()
        val config = mRecognizerConfig
        // config.endOnSilence sets both the focus mode and params.mute, keeping the two consistent.
        val focusMode = if (config.endOnSilence) {
            AudioFocusMode.mute
        } else {
            AudioFocusMode.withPlay
        }
        // Set before starting so the chosen focus mode is in place when recognition begins.
        audioConfig.audioFocusMode = focusMode

        val params = instance.params
        params.option = config.useFinalResult
        params.domain = config.domain.toYjvoValue()
        params.language = config.filter.toYjvoValue()
        params.timeout = config.maxResults
        params.continuous = config.mode == RecognizerParams.Mode.CONTINUOUS
        params.mute = config.endOnSilence
        params.ngMasked = config.ngMaskedMode != RecognizerParams.NgMaskedMode.NONE
        params.extraData = null

        // Returns the same cached instance as above.
        val current = getRecognizer()
        synchronized(current) {
            val startAction = StartRecognitionAction(current)
            startAction.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun postToMainThread(voiceInput: VoiceInput, runnable: Runnable) {
            Handler(voiceInput.mContext.mainLooper).post(runnable)
        }
    }
}
