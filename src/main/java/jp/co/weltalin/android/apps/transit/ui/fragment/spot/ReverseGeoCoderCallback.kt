/*
 * Turns a reverse-geocoding reply into SpotTopFragment state. The first feature's address becomes
 * locationName and state 1 is shown; an empty reply, a missing property or a failure shows state
 * 99.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ReverseGeoCoderCallback(private val owner: SpotTopFragment) : Callback<ReverseGeoCoderData> {

    override fun onResponse(
        call: Call<ReverseGeoCoderData>,
        response: Response<ReverseGeoCoderData>
    ) {
        val data = response.body()
        // Only the first feature is read, and any later features are ignored.
        if (data?.features.isNullOrEmpty() || data?.features?.get(0)?.property == null) {
            //位置情報取得結果処理
            owner.showLocationState(99)
            return
        }

        //住所セット
        owner.locationName = data?.features?.get(0)?.property?.address

        //位置情報取得結果処理
        owner.showLocationState(1)
    }

    override fun onFailure(call: Call<ReverseGeoCoderData>, t: Throwable) {
        //位置情報取得結果処理
        owner.showLocationState(99)
    }
}
