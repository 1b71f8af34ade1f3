/*
 * Applies recognition events to a VoiceScreen2 session. appendTranscript adds recognized text,
 * cancel clears the session's timeouts, and onFailure plays failure effects and resets the view to
 * its start state with an error hint. View updates are posted to the activity's UI thread.
 */
package app.ui.handlers

import jp.co.weltalin.android.voice.ui.VoiceConfig

class VoiceSessionController(val session: VoiceScreen2) {

    fun appendTranscript(input: String, display: String) {
        val s2 = session
        when (s2.config.recognizerConfig.mode) {
            jp.co.weltalin.android.voice.ui.RecognizerParams.Mode.CONTINUOUS -> {
                // In continuous mode the text accumulates. Both prefixes grow inside one
                // result.lock block, so another holder of the lock sees them change together. With
                // no current result, the text is dropped.
                val result = s2.result ?: return
                synchronized(result.lock) {
                    result.result.prefix += input
                    result.display.prefix += display
                }
                s2.activity.runOnUiThread(TaskRunnable2(0, s2, result))
            }

            else -> {
                // Other modes pass the display and input text straight to ShowTextRunnable on the
                // UI thread.
                s2.activity.runOnUiThread(ShowTextRunnable(s2, display, input))
            }
        }
    }

    fun cancel() {
        session.cancelTimeouts()
    }
    fun onFailure() {
        val s2 = session
        s2.viewHolder?.postReveal()
        val hint = s2.effectPlayer
        // Each failure effect plays only when its auto-start or auto-stop flag is set, and the
        // error hint is skipped when there is no view holder.
        if ((hint.config as VoiceConfig).useAutoStart) (hint.effect as jp.co.weltalin.android.voice.ui.internal.Effect).playStartEffect(jp.co.weltalin.android.voice.ui.internal.Effect.Type.FAILURE)
        if (hint.config.useAutoStop) (hint.effect as jp.co.weltalin.android.voice.ui.internal.Effect).playStopEffect(jp.co.weltalin.android.voice.ui.internal.Effect.Type.FAILURE)
        val holder = s2.viewHolder
        if (holder != null) {
            val config = holder.config
            VoiceConfig.applyHint(holder.resultText, config.errorTitleHintRes, config.errorText)
            holder.showStartState()
        }
    }

}
