package app.ui.handlers

import android.view.View

/**
 * The keyboard button of the voice screen: the listener switches to text input.
 */
class BackClickAction(private val screen: VoiceScreen) : View.OnClickListener {
    override fun onClick(v: View?) {
        screen.screenListener.onListening()
    }
}
