package jp.co.weltalin.android.apps.transit.api.nlu

import jp.co.weltalin.android.apps.transit.api.data.nlu.ResultData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a route request read by [Nlu] to its listener: the start, the goal and the date type (first
 * or last train, else null). Anything that is no route request is a failure.
 */
class NluCallbackWrapper(private val listener: Nlu.NluResultListener) : Callback<ResultData> {

    override fun onResponse(call: Call<ResultData>, response: Response<ResultData>) {
        val result = response.body()?.result
        if (!response.isSuccessful || result == null || !result.isTransitMethod) {
            listener.onFailure()
            return
        }
        // The same values as R.integer.search_type_first and search_type_last.
        val searchType = when {
            result.isFirst -> 3
            result.isLast -> 2
            else -> null
        }
        listener.onResult(result.paramFrom, result.paramTo, searchType)
    }

    override fun onFailure(call: Call<ResultData>, t: Throwable) {
        listener.onFailure()
    }
}
