package jp.co.weltalin.android.apps.transit.ui.view.ugc

import android.content.Context
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R

/** The row a congestion timeline shows while it has no post. */
class CongestionTimelineItemNotfoundView(context: Context) : TextView(context) {
    init {
        setText(R.string.congestion_timeline_not_found)
    }
}
