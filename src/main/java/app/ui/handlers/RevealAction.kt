/*
 * Shows the voice screen, resets it and plays a reveal animation that starts from startX and
 * startY. If the root already has a parent, the screen is already showing and nothing is done.
 */
package app.ui.handlers

import android.view.View
import androidx.core.util.Consumer
import voice.ui.view.RevealAnimation

class RevealAction(val startX: Float, val startY: Float) : Consumer<VoiceScreen> {

    override fun accept(viewHolder: VoiceScreen) {
        val root = viewHolder.root
        if (root.parent != null) {
            return
        }
        viewHolder.show()
        viewHolder.reset()
        if (viewHolder.config.showHint) {
            viewHolder.beatingView.startHintAnimation()
        }
        viewHolder.fadeIn(300L, viewHolder.resultText)
        val layout = viewHolder.revealLayout
        layout.visibility = View.VISIBLE
        layout.reveal(RevealAnimation(layout, startX, startY))
    }
}
