/*
 * Handles the reply to a position or level update: stores the returned data on the activity and in
 * CongestionDataManager, picks a status from the constructor flags, refreshes the position and
 * level views and rebinds the user's timeline view. Failure only hides loading and shows the API
 * error.
 */
package app.congestion2

import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionDataManager
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity

/**
 * 混雑情報のコールバック
 */
class CongestionPositionCallback(
    val activity: CongestionReportActivity,
    val position: CongestionPosition,
    val levelUpdate: Boolean,
    val positionAfter: Boolean
) : retrofit2.Callback<CongestionData> {
    override fun onFailure(call: retrofit2.Call<CongestionData>, t: Throwable) {
        activity.hideLoading()
        CongestionReportActivity.showApiError(activity, t)
    }

    override fun onResponse(call: retrofit2.Call<CongestionData>, response: retrofit2.Response<CongestionData>) {
        // The body is stored as is, so a null body (as Retrofit gives for an unsuccessful
        // response) is what the manager and views receive.
        activity.congestionData = response.body()
        CongestionDataManager.set(activity.congestionData)
        // Checked in order: levelUpdate wins over positionAfter, and position matters only when
        // both are false; e.g. false, false and NON gives POSITION_CANCEL.
        val status: CongestionReportActivity.Status = when {
            levelUpdate -> CongestionReportActivity.Status.LEVEL_UPDATE
            positionAfter -> CongestionReportActivity.Status.POSITION_AFTER
            position === CongestionPosition.NON -> CongestionReportActivity.Status.POSITION_CANCEL
            else -> CongestionReportActivity.Status.POSITION_UPDATE
        }
        activity.setStatus(status)
        activity.mBinding.positionView.updatePosition(activity.congestionData)
        activity.mBinding.levelView.updateLevel(activity.congestionData)

        val firstTimeline = activity.mAdapter.firstTimeline
        val data = activity.congestionData
        // Only an existing yourView is rebound; no view is added here when it is missing.
        if (data != null) {
            firstTimeline.yourView?.bind(data.content)
        }
        activity.hideLoading()
    }
}
