package jp.co.weltalin.android.yjvoice2.recognizer

/**
 * Starts the recognizer; the voice input runs it under the recognizer's lock, as it does the stop.
 */
class StartRecognitionAction(private val recognizer: AudioStreamRecognizer) : () -> Unit {
    override fun invoke() {
        recognizer.start()
    }
}
