package jp.co.weltalin.android.apps.transit.ui.view.ugc

import android.content.Context
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition

/** The user's own post at the top of the boarding station's timeline: its level, position and time. */
class CongestionTimelineYourView(context: Context) : TextView(context) {
    private var shown: CongestionData.Content? = null

    /** The post shown. */
    val content: CongestionData.Content?
        get() = shown

    fun setContent(content: CongestionData.Content) {
        bind(content)
    }

    fun bind(content: CongestionData.Content) {
        shown = content
        text = CongestionTimelineView.rowText(null, CongestionLevel.fromInt(content.level),
            CongestionPosition.fromInt(content.position), content.postTime)
    }
}
