/*
 * Reacts to events from the voice view and forwards them to the VoiceScreen2 that owns it. Start,
 * pause and error change the view and the timeouts. Stop, listening, resume and partial result
 * report to the screen's callbacks and then log the screen state. Done restarts recognition with
 * fresh timeouts, running the same steps as startListening.
 */
package app.ui.handlers

import android.util.TypedValue
import androidx.compose.material.ripple.a_2
import app.callback2.TraceUtils
import jp.co.weltalin.android.voice.ui.RecognizerParams
import voice.ui.view.SettingsView

class ScreenEventListener(val screen: VoiceScreen2) : app.ui.handlers.VoiceScreen.ScreenListener {
    override fun onStart() {
        // In continuous mode the work is posted to the UI thread, and none of the cancelling below
        // runs.
        if (screen.config.recognizerConfig.mode == RecognizerParams.Mode.CONTINUOUS) {
            screen.activity.runOnUiThread(a_2(screen, 1))
            return
        }
        screen.viewHolder?.postReveal()
        screen.cancelTimeouts()
        // Recognition is cancelled only when the recognizer reports itself available.
        if (screen.recognizer.isAvailable()) {
            screen.recognizer.cancelRecognition()
        }
    }
    override fun onStop() {
        "screen:$screen"
        TraceUtils.logCaller("onClose")
        screen.callbacks.onEnd(screen)
        screen.logScreenState()
    }
    override fun onListening() {
        "screen:$screen"
        TraceUtils.logCaller("onRequestTextInput")
        screen.callbacks.onBegin(screen)
        screen.logScreenState()
    }
    override fun onPause() {
        screen.viewHolder?.showContent()
        screen.cancelTimeouts()
    }
    override fun onResume() {
        "screen:$screen"
        TraceUtils.logCaller("onClose")
        screen.callbacks.onEnd(screen)
        screen.logScreenState()
    }
    override fun onPartialResult(string: String) {
        screen.effectPlayer.playSuccessEffect()
        "screen:$screen"
        "string:$string"
        TraceUtils.logCaller("onHintSelect")
        screen.callbacks.onPartialResult(screen, string)
        screen.logScreenState()
    }
    override fun onError() {
        val viewHolder = screen.viewHolder
        if (viewHolder != null) {
            // A settings view is layered over the content with a PopupClearListener on its back
            // button, stored in popupView and then added to the root.
            val overlayView = SettingsView(viewHolder.activity, viewHolder.config)
            overlayView.setOnBackButtonClickListener(PopupClearListener(viewHolder))
            // Places the overlay at the same elevation as the content, converted from dp.
            overlayView.setElevation(TypedValue.applyDimension(1, viewHolder.revealLayout.getElevation(), viewHolder.activity.getResources().getDisplayMetrics()))
            viewHolder.popupView = overlayView
            viewHolder.root.addView(overlayView)
        }
    }
    override fun onDone() {
        // Does nothing while the recognizer reports available; otherwise a fresh empty result
        // replaces the old one before recognition starts.
        if (screen.recognizer.isAvailable()) {
            return
        }
        screen.result = VoiceScreen2.RecognitionResult()
        screen.recognizer.startRecognition()
        screen.viewHolder?.apply {
            reset()
            fadeIn(0L, resultText)
        }
        // Timeouts are cleared before posting so at most one of each is pending; the speech
        // timeout is armed only when vibrateOnResult is set.
        screen.cancelTimeouts()
        screen.handler.postDelayed(screen.timeoutTask, screen.config.initialSilenceTimeout)
        if (!screen.config.vibrateOnResult) return
        screen.handler.postDelayed(screen.recognizeTimeoutTask, screen.config.speechTimeout)
    }
}
