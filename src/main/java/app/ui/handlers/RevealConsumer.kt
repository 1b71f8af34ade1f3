/*
 * Consumer that puts a voice view on screen: it shows and resets the view, starts the beating hint
 * when configured, fades in the result text over 300 ms and reveals its layout.
 */
package app.ui.handlers

import androidx.core.util.Consumer
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DeferredLayoutRunnable

class RevealConsumer : Consumer<VoiceScreen> {
    override fun accept(screen: VoiceScreen) {
        // Only shows the screen when it is not attached yet.
        if (screen.root.getParent() != null) return
        screen.show()
        screen.reset()
        if (screen.config.showHint) {
            screen.beatingView.startBeating()
        }
        screen.fadeIn(300L, screen.resultText)
        screen.revealLayout.apply {
            setVisibility(0)
            reveal(DeferredLayoutRunnable(this, 1))
        }
    }
}
