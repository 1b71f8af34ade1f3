/*
 * Runs one of five deferred actions on an untyped target chosen by an integer code, casting the
 * target only when run. Most branches are single calls; the first builds a touch delegate and the
 * second schedules a follow-up.
 */
package ad.inline.player

import android.graphics.Rect
import android.view.TouchDelegate
import androidx.appcompat.widget.f1_2
import app.ui.FullscreenAdController
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ad.VideoAdController
import jp.co.weltalin.android.apps.transit.ui.activity.WalkNaviActivity
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * One-shot Runnable dispatched by [kind]:
 * 0 -> widens the touch area of the InlineAdView control bar
 * 1 -> posts f1_2 on the WalkNaviActivity binding view after 5 s
 * 2 -> onResult("") on the string callback
 * 3 -> VideoAdController.showAd(false)
 * else -> FullscreenAdController.updateProgress.
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view: VideoAdView = target as InlineAdView
                val resources = view.context.getResources()
                val exactRect = Rect()
                view.controlBar.getHitRect(exactRect)
                // Only the left and top edges grow, while right and bottom keep the bar's own hit
                // edges. For example, a 10px left expansion moves a left edge at 100 to 90.
                exactRect.left -= resources.getDimensionPixelSize(R.dimen.compact_inline_none_sound_duration_area_touch_expand_left)
                exactRect.top -= resources.getDimensionPixelSize(R.dimen.compact_inline_none_sound_duration_area_touch_expand_top)
                // This replaces any touch delegate rootLayout already had.
                view.rootLayout.setTouchDelegate(TouchDelegate(exactRect, view.controlBar))
            }
            1 -> {
                val activity = target as WalkNaviActivity
                activity.binding.naviView.postDelayed(
                    f1_2(activity, 3),
                    5000L,
                )
            }
            2 -> (target as YJLoginUtil.StringCallback).onResult("")
            3 -> (target as VideoAdController).showAd(false)
            else -> (target as FullscreenAdController).updateProgress()
        }
    }
}
