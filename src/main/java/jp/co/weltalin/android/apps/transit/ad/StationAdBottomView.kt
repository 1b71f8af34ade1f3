package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The station ad slot below a route page. The ad service is not rebuilt, so no ad is put into it;
 * clear empties the slot after a click, and destroy when the page goes away.
 */
class StationAdBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun clear() {
        removeAllViews()
    }

    fun destroy() {
        removeAllViews()
    }
}
