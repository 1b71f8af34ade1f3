package app.congestion2

import jp.co.weltalin.android.apps.transit.api.data.CongestionTimelineData
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity

/**
 * Routes a timeline reply by the activity's aroundTab flag: off sends the items to
 * updateTimelines, on sends them to fetchTimeline. Items are null when the body or its timeline is
 * missing; on failure updateTimelines runs with no argument and fetchTimeline with null.
 */
class CongestionTimelineCallback(val activity: CongestionReportActivity) : retrofit2.Callback<CongestionTimelineData> {
    override fun onResponse(call: retrofit2.Call<CongestionTimelineData>, response: retrofit2.Response<CongestionTimelineData>) {
        val items: List<CongestionTimelineData.TimeLine.Item>? = response.body()?.timeLine?.items
        if (!activity.aroundTab) {
            activity.updateTimelines(items)
        } else {
            activity.fetchTimeline(items)
        }
    }

    override fun onFailure(call: retrofit2.Call<CongestionTimelineData>, t: Throwable) {
        if (!activity.aroundTab) {
            activity.updateTimelines()
        } else {
            activity.fetchTimeline(null)
        }
    }
}
