package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import jp.co.weltalin.android.apps.transit.R

/**
 * The usual peak congestion of a train row: the section it applies to, with the level's crowd
 * icon ("0" to "3"; any other level shows the level-0 icon, as NaviRouteUtils does).
 */
class MaxCongestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun show(level: String, fromStationName: String, toStationName: String) {
        val icon = when (level) {
            "1" -> R.drawable.icn_normal_crowd_lv1_m
            "2" -> R.drawable.icn_normal_crowd_lv2_m
            "3" -> R.drawable.icn_normal_crowd_lv3_m
            else -> R.drawable.icn_normal_crowd_lv0_m
        }
        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        text = "$fromStationName〜$toStationName"
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
