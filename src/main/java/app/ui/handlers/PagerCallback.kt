package app.ui.handlers

/**
 * A callback that a screen hands on, picked by kind: 0 is the voice screen's back gesture, which
 * goes to its listener like the back key does.
 */
class PagerCallback(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (owner as VoiceScreen).screenListener.onResume()
        }
    }
}
