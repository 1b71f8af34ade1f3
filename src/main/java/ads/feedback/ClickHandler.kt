/*
 * Routes one click listener to one of three actions, chosen by the integer kind given at
 * construction, with target cast to the type that kind expects. Kind 0 tells the ad view's
 * feedback callback that it opened, and kind 1 logs a click through a screen logger. Any other
 * kind flips a fullscreen controller's activity between portrait and landscape, reports the
 * matching expand or collapse event, and schedules the overlay to hide.
 */
package ads.feedback

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import app.ads.measurement.ScreenLogger
import app.ui.FullscreenAdController

class ClickHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val cb = (target as AdView).feedbackCallback
                if (cb != null) {
                    cb.onOpened()
                }
            }

            1 -> {
                val logger = target as ScreenLogger?
                if (logger != null) {
                    logger.logClick("buspole", "arvbspl", "0")
                }
            }

            else -> {
                val c = target as FullscreenAdController
                val activity = c.activity

                // アクティビティが破棄された後に呼ばれた場合は処理しない
                if (null == activity || activity.isFinishing) {
                    return
                }

                // 画面方向を取得
                val orientation = activity.resources.configuration.orientation

                // An orientation that is neither portrait nor landscape matches neither branch, so
                // the orientation is left alone, but the overlay hide is still scheduled.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // portrait -> landscape (expand)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    c.playerObserver?.trackEvent("expand", null)
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // landscape -> portrait (collapse)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    c.playerObserver?.trackEvent("collapse", null)
                }
                c.scheduleOverlayHide()
            }
        }
    }
}
