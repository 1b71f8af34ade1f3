package androidx.appcompat.widget

import app.ui.handlers.VoiceScreen2

/**
 * The voice screen's speech timeout, armed only when hints are on: the hints are shown. Kind 2 is
 * the only one the screen hands in.
 */
class f1_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as VoiceScreen2).viewHolder?.showContent()
    }
}
