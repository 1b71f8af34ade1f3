package app.ui.handlers

import android.view.View

/**
 * A suggestion row of the voice screen: its text goes to the listener as the chosen hint.
 * Kind 0 is the only one the screen hands in.
 */
class CustomLinkCallback(private val kind: Int, private val screen: VoiceScreen, private val item: VoiceScreen.SuggestionItem) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        screen.screenListener.onPartialResult(item.text.text.toString())
    }
}
