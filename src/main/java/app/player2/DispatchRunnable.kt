/*
 * Runs one of three key-event callback actions, chosen by kind. Any kind other than 0 or 1 is
 * treated as the feedback popup.
 */
package app.player2

import android.view.KeyEvent
import com.google.android.material.search.SearchBar
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity
import jp.co.weltalin.android.ymlv.YMLVPlayerActivity

private class DispatchRunnable(
    private val callback: KeyEvent.Callback,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                callback as YMLVPlayerActivity
                // autoOrientation is cleared only when playerView exists. A fullscreen player is
                // paused, and any other player is released.
                if (callback.autoOrientation && !callback.isFinishing) {
                    callback.playerView?.let {
                        if (it.isFullscreen) {
                            it.pause()
                        }
                        else {
                            it.release()
                        }
                        callback.autoOrientation = false
                    }
                }
            }
            // Kind 1 passes the SearchBar to SearchBar.b.
            1 -> SearchBar.b(callback as SearchBar)
            else -> (callback as YJFeedbackPopupActivity).showNextPopup()
        }
    }
}
