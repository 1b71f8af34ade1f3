/*
 * Snapshot of one recognition response: best text, optional filtered text, n-best and token lists,
 * and finish and endpoint flags.
 */
package app.yw.recognize

import app.speech.recognition.NBestResult
import app.speech.recognition.TranscriptToken

data class RecognizeResult(
    val result: String,
    val filteredResult: String?,
    val nBestResults: ArrayList<NBestResult>?,
    val isFinished: Boolean,
    val isStartPointDetected: Boolean,
    val isEndPointDetected: Boolean,
    val detailResults: ArrayList<TranscriptToken>?
)
