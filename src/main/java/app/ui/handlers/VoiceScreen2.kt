/*
 * Drives a voice input screen on top of a FragmentActivity. The constructor reads the
 * pref_voice_ui preferences into a VoiceConfig and creates a VoiceInput that reports to a
 * VoiceSessionController. startListening needs RECORD_AUDIO, and a non-empty examples list when
 * vibrateOnResult is on. It hands a view holder to a consumer, resets result, starts recognition
 * and arms timeouts on a main-thread handler. releaseBanner cancels the timeouts and recognition
 * and hides the view.
 */
package app.ui.handlers

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.t_2
import androidx.appcompat.widget.f1_2
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.savedstate.a_2
import app.ad.size.EffectPlayer
import app.ad.size.EventDispatcher
import app.callback2.TraceUtils
import app.provider.LogHelper
import app.yw.recognize.RecognizeResult
import com.google.android.gms.internal.ads.br
import com.google.android.gms.internal.ads.h60
import com.google.android.gms.internal.ads.tz
import com.google.android.gms.internal.pal.ml_2
import jp.co.weltalin.android.voice.ui.RecognizerParams
import jp.co.weltalin.android.voice.ui.VoiceConfig
import welletix.WelleTix
import voice.ViewHolderProvider

class VoiceScreen2(val activity: FragmentActivity, name: String, appId: String?, colorSet: ColorSet) {
    val recognizer: VoiceInput
    /**
     * Starts as the shared defaultPool until setupListener replaces it.
     */
    var callbacks: RecognizerCallback
    val sink: ml_2
    @JvmField val dispatcher: EventDispatcher
    val store: LogHelper
    val examples: ArrayList<String>
    val pendingEvents: ArrayList<Any>
    val effectPlayer: EffectPlayer
    /**
     * Bound to the main looper, so timeoutTask and recognizeTimeoutTask run on the UI thread.
     */
    val handler: Handler
    val timeoutTask: t_2
    val config: VoiceConfig
    val recognizeTimeoutTask: f1_2
    var result: RecognitionResult? = null
    @set:JvmName("setRecognizerSetupValue")
    var recognizerSetup: WelleTix? = null
    /**
     * Null until a view holder exists; callers reach it through ?., so calls made without a view
     * do nothing.
     */
    var viewHolder: VoiceScreen? = null


    init {
        val applicationData = br(name, appId, 1)
        val recognizerFactory = h60(6)
        callbacks = Companion.defaultPool
        sink = Companion.defaultSinkFactory
        dispatcher = Companion.defaultSerializer
        store = Companion.defaultStoreFactory
        examples = ArrayList()
        pendingEvents = ArrayList()
        handler = Handler(Looper.getMainLooper())
        val preferences = activity.getSharedPreferences("pref_voice_ui", 0)
        val voiceConfig = VoiceConfig(activity, colorSet)
        // LOG_STORE defaults to true when the key is absent, and its value is copied into
        // useFinalResult.
        val logStore = preferences.getBoolean("LOG_STORE", true)
        voiceConfig.recognizerConfig.useFinalResult = logStore
        voiceConfig.recognizerConfig.maxResults = 12000
        this.config = voiceConfig
        this.effectPlayer = EffectPlayer(activity, this.config)
        timeoutTask = t_2(this, 2)
        recognizeTimeoutTask = f1_2(this, 2)
        // The recognizer is built last because it takes config.recognizerConfig, which must
        // already be assigned, and a controller bound to this screen.
        val callbacks = VoiceSessionController(this)
        this.recognizer = VoiceInput(this.activity, applicationData, this.config.recognizerConfig, callbacks, recognizerFactory)
        TraceUtils.trace(
            arrayOf(
                "activity:$activity",
                "applicationData:$applicationData",
                "colorSet:$colorSet",
                "timeoutMillis:12000",
                "recognizerFactory:$recognizerFactory"
            )
        )
    }

    fun setInvokeStrings(strings: List<String?>) {
        TraceUtils.trace(arrayOf("examples:$strings"), LambdaAction(0, this, strings))
    }

    fun setupListener(listener: RecognizerCallback) {
        callbacks = listener
    }

    /**
     * The hint is kept here and also pushed to the current view holder, if any.
     */
    fun setRecognizerSetup(hint: WelleTix?) {
        recognizerSetup = hint
        viewHolder?.setWelleTix(hint)
    }

    /** Opens the screen with a reveal from the middle of the tapped view, or at once without one. */
    fun startVoiceMarket(view: View?) {
        if (view == null) {
            startListening(RevealConsumer())
            return
        }
        val location = IntArray(2)
        // Example: a view at screen x=100, y=400, sized 50x20, gives a reveal centre of 125, 410.
        view.getLocationOnScreen(location)
        startListening(RevealAction(location[0] + view.width / 2f, location[1] + view.height / 2f))
    }

    /** Leaving the screen: listening stops and the voice view is taken down. */
    fun releaseBanner() {
        cancelTimeouts()
        if (recognizer.isAvailable()) {
            recognizer.cancelRecognition()
        }
        viewHolder?.hide()
    }

    fun cancelTimeouts() {
        // Removing both tasks keeps a later postDelayed from leaving a second copy of either one
        // pending.
        handler.removeCallbacks(timeoutTask)
        handler.removeCallbacks(recognizeTimeoutTask)
    }

    fun logScreenState() {
        TraceUtils.trace(null, a_2(this, 1))
    }

    fun startListening(consumer: Consumer<VoiceScreen>) {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result throws before any view or
        // recognizer work.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
            throw IllegalStateException("Manifest.permission.RECORD_AUDIO must be granted in advance.")
        }
        if (config.vibrateOnResult && examples.isEmpty()) {
            throw IllegalStateException("Examples must be set. Call VoiceScreen#setExample() to set examples or turn the hintEnabled settings off by calling VoiceConfig#setHintEnabled() with the argument to false.")
        }
        // When the recognizer reports available, the call returns without showing the view or
        // touching the timeouts.
        if (recognizer.isAvailable()) {
            return
        }
        // The view holder comes back from TraceUtils.trace and must be a VoiceScreen, or the cast
        // throws.
        consumer.accept(TraceUtils.trace(null, ViewHolderProvider(this, 1)) as VoiceScreen)
        result = RecognitionResult()
        recognizer.startRecognition()
        // Old timeouts are cleared before new ones are posted, so the silence timeout counts from
        // this start.
        cancelTimeouts()
        handler.postDelayed(timeoutTask, config.initialSilenceTimeout)
        if (config.vibrateOnResult) {
            handler.postDelayed(recognizeTimeoutTask, config.speechTimeout)
        }
    }

    /**
     * Holds the text to return and the text to show; each is read as prefix plus suffix under
     * lock.
     */
    class RecognitionResult {
        val result: Segment = Segment()
        val display: Segment = Segment()
        val lock: Any = Any()

        constructor() {
            result.prefix = ""
            result.suffix = ""
            display.prefix = ""
            display.suffix = ""
        }

        // Picks the text returned as result and the text shown on screen, depending on how NG words are masked.
        constructor(recognizeResult: RecognizeResult, mode: RecognizerParams.NgMaskedMode?) {
            // filteredResult is used when present, else the raw result. Example: with raw "a b"
            // and filtered "a *", SCREEN shows "a *" and returns "a b"; SCREEN_AND_RESULT shows
            // and returns "a *"; any other mode, null included, uses "a b" for both.
            var resultText = recognizeResult.filteredResult ?: recognizeResult.result
            val displayText: String
            when (mode) {
                RecognizerParams.NgMaskedMode.SCREEN -> {
                    displayText = resultText
                    resultText = recognizeResult.result
                }
                RecognizerParams.NgMaskedMode.SCREEN_AND_RESULT -> displayText = resultText
                else -> {
                    resultText = recognizeResult.result
                    displayText = resultText
                }
            }
            // All four fields are written under the same lock the getters take.
            synchronized(lock) {
                result.prefix = resultText
                result.suffix = ""
                display.prefix = displayText
                display.suffix = ""
            }
        }

        fun getDisplayText(): String = synchronized(lock) { display.prefix + display.suffix }

        fun getResultText(): String = synchronized(lock) { result.prefix + result.suffix }

        class Segment {
            var prefix: String = ""
            var suffix: String = ""
        }
    }

    /**
     * These single instances are shared by every VoiceScreen2.
     */
    companion object {
        val defaultSinkFactory = ml_2()
        val defaultStoreFactory = LogHelper(5)
        val defaultSerializer = EventDispatcher()
        val defaultPool = tz(8)
    }
}
