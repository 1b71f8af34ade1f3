/*
 * Runs one of four deferred actions on an untyped target chosen by an integer code, casting the
 * target only when run, so a code paired with the wrong target type throws ClassCastException
 * then. The longest branch reveals a station header's timetable icon at most once. It checks a
 * flag in private shared preferences and, only when the flag is unset, stores it and animates the
 * icon in with a click listener attached.
 */
package ad.inline.player

import android.content.Context
import android.view.View
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdView
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoHeaderView
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.TimetablePopupClickListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * Header/overlay runnable dispatched by [kind]:
 * 0 -> MainThreadTask.run2
 * 1 -> YJIIconOverlayView.applyTouchDelegate
 * 2 -> StationInfoHeaderView timetable-icon coach mark (one-shot, SharedPreferences-gated)
 * else -> SearchResultListBottomAdView.adController.showAd(false).
 */
class HeaderRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as VideoAdView.MainThreadTask).run2()
            1 -> YJIIconOverlayView.applyTouchDelegate(target as YJIIconOverlayView)
            2 -> {
                val imageView = (target as StationInfoHeaderView).binding.iconImage
                val preferences = imageView.context.getSharedPreferences(
                    ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
                    Context.MODE_PRIVATE,
                )
                val hasPopupShown = preferences.getBoolean(
                    "hasTimetablePopupShownKey", false
                )
                if (!hasPopupShown) {
                    // The flag is saved before the animation starts, so any later run of this
                    // branch skips the icon even if this reveal never completes.
                    preferences.edit().putBoolean(
                        "hasTimetablePopupShownKey", true
                    ).apply()
                    val density = imageView.context.getResources().getDisplayMetrics().density
                    // This is 24dp converted to pixels, for example 48px at density 2.0, and the
                    // same distance is handed to the click listener.
                    val translationY = 24.0f * density
                    imageView.setOnClickListener(TimetablePopupClickListener(imageView, translationY))
                    imageView.setAlpha(0.0f)
                    imageView.setVisibility(View.VISIBLE)
                    imageView.animate().translationYBy(-translationY).setDuration(200L).alpha(1.0f).setStartDelay(200L).start()
                }
            }
            else -> (target as SearchResultListBottomAdView).adController.showAd(false)
        }
    }
}
