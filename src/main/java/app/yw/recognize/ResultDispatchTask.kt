/*
 * Runnable that delivers a final recognition result. It cancels the session controller, wraps the
 * result using the session's ngMaskedMode, and, if the display text has at least one character
 * other than a dot, passes the result text to SegmentedTextHandler, either directly or after
 * asynchronous segmentation by the session's recognizer. Otherwise it calls onFailure. The UI
 * host's target must be a VoiceSessionController, or the cast throws.
 */
package app.yw.recognize

import androidx.work.impl.model.SegmentedTextHandler
import app.ui.handlers.ResultDeliveryAction
import app.ui.handlers.VoiceScreen2
import app.ui.handlers.VoiceSessionController
import jp.co.weltalin.android.voice.ui.RecognizerParams
import jp.co.weltalin.android.yjvoice2.recognizer.AudioStreamRecognizer
import logging.AppLogger

internal class ResultDispatchTask(
    private val recognizer: AudioStreamRecognizer,
    private val result: RecognizeResult
) : Runnable {
    override fun run() {
        AppLogger.log(4, "onResult")

        recognizer.uiHost?.let { ui ->
            val sessionController = ui.target as VoiceSessionController

            // Runs before the result is inspected, so both the success and failure paths cancel
            // first.
            sessionController.cancel()

            val session = sessionController.session
            val item = VoiceScreen2.RecognitionResult(result, session.config.recognizerConfig.ngMaskedMode)

            // A display text made only of dots counts as no result
            if (item.getDisplayText().isNotEmpty() && item.getDisplayText().any { it != '.' }) {
                val input          = item.getResultText()
                val onSegmented    = SegmentedTextHandler(1, sessionController, item)
                val onSegmentError = ResultDeliveryAction(sessionController, item)
                val segmenter      = session.recognizer
                val activity       = session.activity
                val config         = segmenter.mRecognizerConfig

                // ON always segments and OFF never does; DEFAULT segments only for the SEARCH
                // domain in PHRASE mode, so SEARCH in CONTINUOUS mode passes the text straight
                // through.
                when (config.querySegmentationMode) {
                    RecognizerParams.QuerySegmentationMode.ON ->
                        segmenter.recognizeAsync(activity, input, onSegmented, onSegmentError)
                    RecognizerParams.QuerySegmentationMode.OFF ->
                        onSegmented.invoke(input)
                    RecognizerParams.QuerySegmentationMode.DEFAULT -> when (config.domain) {
                        RecognizerParams.Domain.SEARCH ->
                            if (config.mode == RecognizerParams.Mode.PHRASE) {
                                segmenter.recognizeAsync(activity, input, onSegmented, onSegmentError)
                            } else {
                                onSegmented.invoke(input)
                            }
                        else -> onSegmented.invoke(input)
                    }
                }
                // Returning here leaves onFailure only for empty or dot-only display text.
                return
            }

            sessionController.onFailure()
        }
    }
}
