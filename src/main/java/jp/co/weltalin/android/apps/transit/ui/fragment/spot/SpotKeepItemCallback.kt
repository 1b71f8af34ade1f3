/*
 * Refreshes the header of the SpotDetailFragment it holds, whatever the request's outcome. On
 * success, the response count chooses between the plain and the forced refresh. On failure, it may
 * first show a warning snackbar.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.text.TextUtils
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException

internal class SpotKeepItemCallback(private val fragment: SpotDetailFragment) :
    retrofit2.Callback<KeepItemData> {

    override fun onResponse(call: retrofit2.Call<KeepItemData>, response: retrofit2.Response<KeepItemData>) {
        var shouldRefresh = false
        val body = response.body()
        if (body != null) {
            val resultInfo = body.resultInfo
            // Only a body with non-null resultInfo and a count of exactly 0 leads to
            // refreshHeader. A null body, null resultInfo, or a count such as 3 all lead to
            // refreshHeaderForce.
            if (resultInfo != null && resultInfo.count == 0) {
                shouldRefresh = true
            }
        }
        if (shouldRefresh) {
            fragment.refreshHeader()
        } else {
            fragment.refreshHeaderForce()
        }
    }

    override fun onFailure(call: retrofit2.Call<KeepItemData>, e: Throwable) {
        e.printStackTrace()
        // Only an ApiFailException supplies a userMessage. Other throwables are just logged and
        // skip the snackbar.
        if (e is ApiFailException) {
            val userMsg = e.userMessage
            // TextUtils.isEmpty is true for both null and "", so the snackbar appears only when
            // there is text to show.
            if (!TextUtils.isEmpty(userMsg)) {
                fragment.showSnackbar(
                    R.drawable.yj_transit_poi_end_place_riff_icon_alert_warning,
                    userMsg,
                    null,
                    null
                )
            }
        }
        // Runs for every failure, after any snackbar.
        fragment.refreshHeader()
    }
}
