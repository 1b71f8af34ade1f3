/*
 * Bridges a Retrofit train-data callback to a suspended coroutine. It resumes with a Bundle built
 * from the response feature, or with null on failure, an unsuccessful HTTP status, an empty body
 * or a missing feature.
 */
package jp.co.weltalin.android.apps.transit.util

import android.os.Bundle
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume

class MelribexTrainCallback(
    private val continuation: CancellableContinuation<Bundle?>,
    train: MelribexTrain
) : Callback<MelribexTrainData> {
    override fun onFailure(call: Call<MelribexTrainData>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<MelribexTrainData>,
        response: Response<MelribexTrainData>
    ) {
        // Every branch resumes exactly once, since resuming a continuation a second time throws.
        if (response.raw().isSuccessful) {
            response.body()?.let {
                continuation.resume(it.feature?.let { feature ->
                    MelribexTrain.toBundle(feature, true)
                })
            } ?: run {
                continuation.resume(null)
            }
        } else {
            continuation.resume(null)
        }
    }
}
