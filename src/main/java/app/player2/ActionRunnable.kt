/*
 * Runs one of five actions on target, chosen by kind. The target must have the type that its kind
 * expects, or the cast throws ClassCastException.
 */
package app.player2

import com.google.android.material.motion.MaterialBackOrchestrator
import ads.banner2.BannerClient
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity
import jp.co.weltalin.android.walk.navi.view.YWNaviView
import jp.co.weltalin.android.ymlv.YMLVPlayerActivity

private class ActionRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as YMLVPlayerActivity
                target.full = false
            }
            // Kind 1 starts back-callback listening with overlay priority. Kind 2 passes null to
            // the banner's ad cache. Kind 3 sends block feedback with the activity's own listener.
            1 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            2 -> (target as BannerClient).adCache.update(null)
            3 -> target.let {
                it as YJFeedbackPopupActivity
                it.feedbackApiClient.sendBlockFeedback(it.blockApiListener)
            }
            else -> YWNaviView.revealRouteCards(target as YWNaviView)
        }
    }
}
