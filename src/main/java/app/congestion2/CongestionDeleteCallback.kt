/*
 * Handles the reply to deleting the user's congestion post. On success it drops the stored data
 * from CongestionDataManager and the activity, sets status LEVEL_CANCEL, clears the position and
 * level views and takes the user's own view off the first timeline, showing the empty view when no
 * other items remain. On failure it shows the API error instead.
 */
package app.congestion2

import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionDataManager
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import jp.co.weltalin.android.apps.transit.ui.view.ugc.CongestionTimelineYourView

/**
 * 投稿削除のコールバック
 */
class CongestionDeleteCallback(val activity: CongestionReportActivity) : retrofit2.Callback<CongestionData.ResultInfo> {
    override fun onFailure(call: retrofit2.Call<CongestionData.ResultInfo>, t: Throwable) {
        // Both paths end with hideLoading, matching the end of onResponse.
        activity.hideLoading()
        CongestionReportActivity.showApiError(activity, t)
    }

    override fun onResponse(
        call: retrofit2.Call<CongestionData.ResultInfo>,
        response: retrofit2.Response<CongestionData.ResultInfo>
    ) {
        // Removal reads the activity's current data, so it has to come before the field is set to
        // null.
        CongestionDataManager.remove(activity.congestionData)
        activity.congestionData = null
        activity.setStatus(CongestionReportActivity.Status.LEVEL_CANCEL)
        activity.mBinding.positionView.updatePosition(null)
        activity.mBinding.levelView.updateLevel(null)
        val firstTimeline = activity.mAdapter.firstTimeline
        // Drop the user's own post from the top of the timeline
        if (firstTimeline.binding.timelineContainer.getChildAt(0) is CongestionTimelineYourView) {
            firstTimeline.binding.timelineContainer.removeViewAt(0)
            firstTimeline.yourView = null
            val items = firstTimeline.items
            // A null item list and an empty one both count as having nothing left to show.
            if (items.isNullOrEmpty()) {
                firstTimeline.showEmptyView()
            }
        }

        activity.hideLoading()
    }
}
