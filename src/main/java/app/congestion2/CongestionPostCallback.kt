/*
 * Handles the reply to a new congestion post: on success stores the body on the activity and in
 * CongestionDataManager, lets the activity react, hides loading and records the current time as
 * the last post time; on failure it resets the level view before showing the error.
 */
package app.congestion2

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionDataManager
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

/**
 * 投稿コールバック
 */
class CongestionPostCallback(val activity: CongestionReportActivity) : retrofit2.Callback<CongestionData> {
    override fun onFailure(call: retrofit2.Call<CongestionData>, t: Throwable) {
        // The level view is reset with null because no posted data was returned.
        activity.mBinding.levelView.updateLevel(null)
        activity.hideLoading()
        CongestionReportActivity.showApiError(activity, t)
    }

    override fun onResponse(call: retrofit2.Call<CongestionData>, response: retrofit2.Response<CongestionData>) {
        activity.congestionData = response.body()
        CongestionDataManager.set(activity.congestionData)
        activity.onPostSuccess()
        activity.hideLoading()
        // Every reply reaching onResponse records the time, whatever the body holds.
        SharedPreferencesHelper
            .putPreferenceValue(System.currentTimeMillis(), ResourceTimeUtils.getStringRes(R.string.prefs_congestion_last_posted_date))
    }
}
