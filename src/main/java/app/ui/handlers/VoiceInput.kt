package app.ui.handlers

import android.app.Activity
import android.os.Handler
import com.google.android.gms.internal.ads.br
import com.google.android.gms.internal.ads.h60
import com.google.android.gms.internal.ads.mt
import ads.feedback.ViewQueueHolder
import app.audio.AudioConfig
import app.indoor.map.SuppliedStateLambda
import app.yw.params.RecognizerState
import app.yw.recognize.ApplicationData
import app.yw.recognize.RecognizerFactory
import app.yw.recognize.StopRecognitionAction
import androidx.webkit.internal.i
import androidx.work.impl.model.w_2
import java.util.concurrent.Executors
import java.util.concurrent.Future
import jp.co.weltalin.android.voice.ui.RecognizerConfig
import jp.co.weltalin.android.voice.ui.RecognizerParams
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.internal.Effect
import jp.co.weltalin.android.yjvoice2.recognizer.a_2
import jp.co.weltalin.android.yjvoice2.recognizer.b_2
import jp.co.weltalin.android.yjvoice2.recognizer.upstream.AudioFocusMode

/**
 * The recognizer is created lazily on first use and then reused.
 */
class VoiceInput(
    val mContext: Activity,
    val adParams: br,
    val mRecognizerConfig: RecognizerConfig,
    val callbacks: VoiceSessionController,
    val session: h60
) {

    private var recognizer: a_2? = null
    private val audioConfig = AudioConfig(0)

    private fun getRecognizer(): a_2 {
        // Later calls return the cached instance, with the callbacks wired on first creation.
        recognizer?.let { return it }

        val applicationData = ApplicationData(adParams.a, adParams.b)
        val recognizerState = RecognizerState(null)
        val factory = RecognizerFactory(mContext, audioConfig, applicationData, recognizerState)
        val instance = factory() as a_2

        instance.d = ResultForwarder(callbacks)
        instance.f_3 = ListenerHolder(callbacks)
        instance.e_3 = mt(this, callbacks)
        instance.g_2 = ViewQueueHolder(this)

        recognizer = instance
        return instance
    }

    fun recognizeAsync(
        context: Activity,
        sourceUri: String,
        textHandler: w_2,
        resultAction: ResultDeliveryAction
    ) {
        // An empty source goes straight to the text handler, with no threads started.
        if (sourceUri.length == 0) {
            textHandler.invoke(sourceUri)
            return
        }

        // The pool has two threads, so the second task can run while the first one, passed to it
        // as a Future, is still running.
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
        val state = SuppliedStateLambda(getRecognizer(), 1)
        return state.invoke() as Boolean
    }

    fun cancelRecognition() {
        val instance = getRecognizer()
        // Stop and start both lock the same cached instance, so they never interleave.
        synchronized(instance) {
            val stopAction = StopRecognitionAction(instance)
            stopAction.invoke()
        }

        val voiceScreen = callbacks.voiceScreen
        voiceScreen.screen?.onRecognitionCancelled()
        val effects = voiceScreen.effects
        if ((effects.first as VoiceConfig).useAutoStart) {
            (effects.second as Effect).c(Effect.Type.CANCEL)
        }
        if ((effects.first as VoiceConfig).useAutoStop) {
            (effects.second as Effect).d(Effect.Type.CANCEL)
        }
        // The pending task is cancelled only when r0 is set, and the screen is hidden only if it
        // is visible.
        val screen = voiceScreen.screen
        if (screen != null) {
            screen.reset()
            if (screen.config.showHint) {
                screen.scheduler.cancel(screen.pendingTask)
            }
            if (screen.isVisible()) {
                screen.hide()
            }
        }
    }

    fun startRecognition() {
        val instance = getRecognizer()
        val config = mRecognizerConfig
        // config.e sets both the focus mode and params.mute, keeping the two consistent.
        val focusMode = if (config.e) {
            AudioFocusMode.mute
        } else {
            AudioFocusMode.withPlay
        }
        // This AudioConfig is the instance given to RecognizerFactory, and it is reassigned before
        // every start.
        audioConfig.audioFocusMode = focusMode

        val params = instance.c
        params.option = config.g
        params.domain = config.a.toYjvoValue()
        params.language = config.c.toYjvoValue()
        params.timeout = config.f
        // continuous is true only for CONTINUOUS. ngMasked is true for any mode other than NONE.
        params.continuous = config.b == RecognizerParams.Mode.CONTINUOUS
        params.mute = config.e
        params.ngMasked = config.d != RecognizerParams.NgMaskedMode.NONE
        params.extraData = null

        val current = getRecognizer()
        synchronized(current) {
            val startAction = b_2(current)
            startAction.invoke()
        }
    }

    companion object {
        @JvmStatic
        fun postToMainThread(voiceInput: VoiceInput, runnable: Runnable) {
            // The runnable is always posted to run later, even when called on the main thread.
            Handler(voiceInput.mContext.mainLooper).post(runnable)
        }
    }
}
