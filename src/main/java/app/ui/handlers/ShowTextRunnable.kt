package app.ui.handlers

/**
 * Shows a phrase's final text on the voice screen, then hands the text to search to the app's
 * callback.
 */
class ShowTextRunnable(private val screen: VoiceScreen2, private val display: String, private val input: String) : Runnable {
    override fun run() {
        screen.viewHolder?.onResult(display)
        screen.callbacks.onPartialResult(screen, input)
    }
}
