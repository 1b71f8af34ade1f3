/*
 * Wraps a Retrofit call as a (Throwable?) -> Unit handler that cancels the call whenever invoked,
 * whatever the cause.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import retrofit2.Call

class CallCancelHandler(
    private val call: Call<MelribexTrainData>
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
