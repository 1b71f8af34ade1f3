/*
 * Adapts a Retrofit callback to two lambdas; for a non-2xx response Retrofit's body() is null, so
 * onSuccess receives null and onFailure does not run.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData

class PoiSearchLambdaCallback(
    private val onSuccess: (PoiSearchData?) -> Unit,
    private val onFailure: (Throwable) -> Unit,
): Callback<PoiSearchData> {
    override fun onResponse(call: Call<PoiSearchData>, response: Response<PoiSearchData>) = onSuccess(response.body())
    override fun onFailure(call: Call<PoiSearchData>, t: Throwable) = onFailure.invoke(t)
}
