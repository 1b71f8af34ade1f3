/*
 * Handles the route detail response for SearchResultDetailFragment. Both paths clear
 * isNaviRequesting first. A failure or an empty feature list shows a basic error dialog; otherwise
 * the data is stored, the views are bound and refreshed, and a reschedule may follow.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import collection.CollectionUtils

/**
 * 経路詳細データ取得コールバック
 */
class NaviDataCallback(val fragment: SearchResultDetailFragment) : Callback<NaviData> {
    override fun onFailure(call: Call<NaviData>, t: Throwable) {
        fragment.isNaviRequesting = false
        t.printStackTrace()
        // screenLogger must be non-null here. The page view is logged even though the request
        // failed.
        fragment.screenLogger!!.logPageView()
        fragment.hideProgress()
        DialogHelper.showErrorDialogWithDismiss(
            fragment.activity, fragment.getString(R.string.err_msg_basic),
            SearchResultDismissListener(fragment)
        )
    }

    override fun onResponse(call: Call<NaviData>, response: Response<NaviData>) {
        fragment.isNaviRequesting = false
        // A null body throws here, after isNaviRequesting has already been cleared.
        val naviData = response.body()!!
        val features = naviData.features
        // A result with no features is treated as a failure.
        if (CollectionUtils.isEmpty(features)) {
            val e =
                ApiFailException(5001, "指定経路取得エラー", naviData.toString())
            e.printStackTrace()
            fragment.hideProgress()
            DialogHelper.showErrorDialogWithDismiss(
                fragment.activity, fragment.getString(R.string.err_msg_basic),
                DismissListener(fragment)
            )
        } else {
            fragment.naviData = naviData
            fragment.stationMap = NaviDataUtils.buildStationMap(naviData.dictionary)
            // featureIndex must lie within the new features list, or this throws
            // IndexOutOfBoundsException.
            fragment.feature = fragment.naviData!!.features[fragment.featureIndex]
            fragment.resultInfo = fragment.naviData!!.resultInfo
            fragment.bindRouteDetail()
            fragment.binding!!.scrollView.visibility = View.VISIBLE
            fragment.refreshViews(false)
            fragment.hideProgress()

            // Rescheduling runs last, after the views are bound and the progress indicator is
            // hidden.
            if (fragment.shouldRescheduleAfterLoad() == true) {
                fragment.rescheduleAfterLoad()
            }
        }
    }
}
