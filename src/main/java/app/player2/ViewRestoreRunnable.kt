/*
 * Kind 0 moves the player view in front of its layout's other children, and any other kind shows
 * the next feedback popup.
 */
package app.player2

import android.app.Activity
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity
import jp.co.weltalin.android.ymlv.YMLVPlayerActivity

private class ViewRestoreRunnable(
    private val activity: Activity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity as YMLVPlayerActivity
            // Needs a non-finishing activity and both playerView and playerLayout to be non-null,
            // otherwise nothing changes.
            if (!activity.isFinishing) activity.playerView?.let { view ->
                activity.playerLayout?.apply {
                    // 同じレイアウトへ付け直して最前面に表示する
                    removeView(view)
                    addView(view)
                }
            }
        }
        else {
            (activity as YJFeedbackPopupActivity).showNextPopup()
        }
    }
}
