package androidx.compose.material.ripple

import app.ui.handlers.VoiceScreen2

/**
 * The voice screen's start in continuous mode, run on the UI thread: the view holder is revealed
 * while recognition goes on. Kind 1 is the only one the screen hands in.
 */
class a_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val screen = target as VoiceScreen2
        screen.viewHolder?.postReveal()
    }
}
