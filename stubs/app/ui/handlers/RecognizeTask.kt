// Stand-in for the voice server's query segmentation, which is not rebuilt: the server that splits a
// recognized phrase into search words can't be had here, so every request fails, and the voice
// input's failure action then shows the phrase as it was heard.
package app.ui.handlers

import android.app.Activity
import androidx.work.impl.model.SegmentedTextHandler

class RecognizeTask(
    private val text: String,
    private val voiceInput: VoiceInput,
    private val context: Activity,
    private val onSegmented: SegmentedTextHandler,
    private val onFailure: ResultDeliveryAction
) : Runnable {
    override fun run() {
        throw IllegalStateException("The query segmentation server is not available: $text")
    }
}
