/*
 * Interface through which recognition progress, partial text and errors reach a VoiceScreen2.
 */
package app.ui.handlers

interface RecognizerCallback {
    fun onBegin(screen: VoiceScreen2)

    fun onPartialResult(screen: VoiceScreen2, text: String)

    fun onEnd(screen: VoiceScreen2)

    fun onError(screen: VoiceScreen2, message: String)
}
