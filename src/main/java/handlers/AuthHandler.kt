package handlers

import app.ui.handlers.VoiceScreen2

/**
 * The voice screen's state for its trace log: whether its view holder is shown. Kind 0 is the
 * only one handed in.
 */
class AuthHandler(private val screen: VoiceScreen2, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "isVisible:" + screen.viewHolder?.isVisible()
}
