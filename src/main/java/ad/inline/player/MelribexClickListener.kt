package ad.inline.player

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.MelribexRailList

/**
 * Click listener dispatched by [kind]:
 * 0 -> resumes the VideoAdView and tracks the click;
 * else -> forwards the clicked row's [MelribexData] to the [MelribexRailList].
 */
class MelribexClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val videoAdView = target as VideoAdView
                // A click is tracked only when tryResume returns true, and only if adTracker is
                // non-null.
                if (videoAdView.tryResume()) {
                    val adTracker = videoAdView.adTracker
                    adTracker?.trackClick()
                }
            }
            else -> {
                // The view's tag must be an array whose first element is a MelribexData; anything
                // else throws.
                val data = (view.tag as Array<Any?>)[0] as MelribexData
                (target as MelribexRailList).onMelribexClick(data)
            }
        }
    }
}
