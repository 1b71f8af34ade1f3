/*
 * Dispatches on index: 0 inserts the WorkProgress held in state through a WorkProgressDao_Impl and
 * returns whatever insert returns. Any other value appends the incoming text, along with the
 * recognition result's display text, to a voice session transcript.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

import app.ui.handlers.VoiceScreen2
import app.ui.handlers.VoiceSessionController


class SegmentedTextHandler(val index: Int, val viewModel: Any, val state: Any) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                val workProgress = state as WorkProgress
                (viewModel as WorkProgressDao_Impl).insert(workProgress)
            }
            else -> {
                val displayText = (state as VoiceScreen2.RecognitionResult).getDisplayText()
                (viewModel as VoiceSessionController).appendTranscript(p1 as String, displayText)
                Unit
            }
        }
    }
}
