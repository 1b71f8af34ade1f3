/*
 * Finishes a reverse-geocoding request started from SpotDetailFragment. The progress dialog is
 * dismissed on both paths, the first feature's address becomes spotName, and locationAction
 * selects the follow-up before it is reset.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 逆ジオコーダー呼び出し後コールバック
 */
internal class SpotAddressCallback(private val fragment: SpotDetailFragment) :
    Callback<ReverseGeoCoderData> {

    override fun onResponse(call: Call<ReverseGeoCoderData>, response: Response<ReverseGeoCoderData>) {
        fragment.dismissProgressDialog()
        val data = response.body()
        if (!(data?.features.isNullOrEmpty() || data?.features?.get(0)?.property == null)) {
            //住所セット
            fragment.spotName = data?.features?.get(0)?.property?.address
            // A route search starts only when an address was found and locationAction is 1.
            if (fragment.locationAction == 1) {
                fragment.startRouteSearch()
            }
        }

        // Reset on every path so a later reply does not repeat the pending action.
        fragment.locationAction = 0
    }

    override fun onFailure(call: Call<ReverseGeoCoderData>, t: Throwable) {
        fragment.dismissProgressDialog()
        // The snackbar appears only when an action was pending.
        if (fragment.locationAction != 0) {
            SnackbarUtil.show(R.string.spot_no_current_location, -1)
        }

        fragment.locationAction = 0

        t.printStackTrace()
    }

}
