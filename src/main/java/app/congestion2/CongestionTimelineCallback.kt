package app.congestion2

import jp.co.weltalin.android.apps.transit.api.data.CongestionTimelineData
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity

class CongestionTimelineCallback(val activity: CongestionReportActivity) : il.f<CongestionTimelineData> {
    /**
     * items is null when the body or its timeline is missing. aroundTab picks the handler.
     */
    override fun onResponse(call: il.d<CongestionTimelineData>, response: il.c0_2<CongestionTimelineData>) {
        val items: List<CongestionTimelineData.TimeLine.Item>? = response.b?.timeLine?.items
        if (!activity.aroundTab) {
            activity.refreshTimeline(items)
        } else {
            activity.fetchTimeline(items)
        }
    }

    /**
     * On failure refreshTimeline is called with no argument, while fetchTimeline gets an explicit
     * null.
     */
    override fun onFailure(call: il.d<CongestionTimelineData>, t: Throwable?) {
        if (!activity.aroundTab) {
            activity.refreshTimeline()
        } else {
            activity.fetchTimeline(null)
        }
    }
}
