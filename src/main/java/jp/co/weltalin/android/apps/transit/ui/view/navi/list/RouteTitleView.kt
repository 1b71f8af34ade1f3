package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

/**
 * Title of the result list: the route from start to goal, and a note that other candidate
 * stations exist.
 */
class RouteTitleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val titleText = TextView(context)
    private val candidatesText = TextView(context).apply {
        setText(R.string.label_station_candidate)
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        addView(titleText)
        addView(candidatesText)
    }

    fun setCandidatesVisible(visible: Boolean) {
        candidatesText.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
