package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The station ad slot above a route page. The ad service is not rebuilt, so no ad is put into it;
 * destroy removes whatever the slot holds when the page goes away.
 */
class StationAdTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun destroy() {
        removeAllViews()
    }
}
