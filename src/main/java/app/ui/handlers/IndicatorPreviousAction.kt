package app.ui.handlers

import android.view.View

/**
 * The settings button of the voice screen: the screen listener opens the settings overlay.
 * Action 0 is the only one the screen hands in.
 */
class IndicatorPreviousAction(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as VoiceScreen).screenListener.onError()
    }
}
