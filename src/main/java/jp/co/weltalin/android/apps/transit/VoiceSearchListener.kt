/*
 * Bridges VoiceScreen2 recognizer callbacks to the caller's lambdas and logs each delivered text
 * through the launcher's analyticsTracker. Partial results and errors both log a vsearch exec
 * event, tagged voice or hint, and pass their text to onTextResult. The end of the session calls
 * onClose.
 */
package jp.co.weltalin.android.apps.transit

import app.ui.handlers.RecognizerCallback
import app.ui.handlers.VoiceScreen2

class VoiceSearchListener(
    val launcher: VoiceSearchLauncher,
    val onTextResult: (String) -> Unit,
    val onClose: () -> Unit
) : RecognizerCallback {
    override fun onBegin(voiceScreen: VoiceScreen2) {
        // Nothing to do here; the start event is logged by startVoiceSearch.
    }

    /**
     * The event is logged before forwarding, so it is recorded even if onTextResult throws.
     */
    override fun onPartialResult(voiceScreen: VoiceScreen2, text: String) {
        launcher.analyticsTracker?.logEvent(
            "vsearch", hashMapOf(
                "act_id" to "exec", "act_type" to "voice",
                "query" to text,
            )
        )
        onTextResult(text)
    }

    /**
     * Error text is forwarded to onTextResult just like a result, so only the logged act_type
     * tells the two apart.
     */
    override fun onError(voiceScreen: VoiceScreen2, text: String) {
        launcher.analyticsTracker?.logEvent(
            "vsearch", hashMapOf(
                "act_id" to "exec", "act_type" to "hint",
                "query" to text,
            )
        )
        onTextResult(text)
    }

    override fun onEnd(voiceScreen: VoiceScreen2) {
        onClose()
    }
}
