/*
 * Runnable that shows an interim recognition result. It wraps the result with the session's
 * ngMaskedMode, then in CONTINUOUS mode writes the result and display texts into the suffixes of
 * the session's accumulated result state under that state's lock and shows the state's combined
 * display text. In any other mode it shows only this result's display text.
 */
package app.yw.recognize

import app.ui.handlers.VoiceScreen2
import jp.co.weltalin.android.voice.ui.RecognizerParams
import jp.co.weltalin.android.yjvoice2.recognizer.AudioStreamRecognizer

internal class ContinuousResultTask(
    private val recognizer: AudioStreamRecognizer,
    private val result: RecognizeResult
) : Runnable {
    override fun run() {
        // Does nothing when the recognizer has no UI renderer.
        recognizer.uiRenderer?.let { dispatcher ->
            val controller = dispatcher.callbacks

            VoiceScreen2.RecognitionResult(result, controller.session.config.recognizerConfig.ngMaskedMode).let { item ->
                val input   = item.getResultText()
                val display = item.getDisplayText()

                controller.session.let { session ->
                    if (session.config.recognizerConfig.mode == RecognizerParams.Mode.CONTINUOUS) {
                        // With no accumulated session result, nothing is written or shown.
                        session.result?.let { state ->
                            synchronized(state.lock) {
                                state.result.suffix  = input
                                state.display.suffix = display
                            }

                            // Called after the lock is released, so the combined text read here
                            // may include a later update.
                            controller.session.viewHolder?.onResult(state.getDisplayText())
                        }
                    } else {
                        session.viewHolder?.onResult(display)
                    }
                }
            }
        }
    }
}
