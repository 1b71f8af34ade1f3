package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children

/**
 * The ad slot at the bottom of the route search top. The ads bound into it are AdViews; [clear]
 * drops them when the ad settings change.
 */
class NaviSearchBottomAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Only AdView children are removed; other children stay. */
    fun clear() {
        children.filter(NaviSearchBottomNativeAdFilter).toList().forEach { removeView(it) }
    }
}
