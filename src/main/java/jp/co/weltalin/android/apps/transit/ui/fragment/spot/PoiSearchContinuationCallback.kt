/*
 * Bridges a Retrofit POI search callback into a suspended coroutine, so every outcome resumes the
 * continuation and the caller sees any failure only as a null result.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PoiSearchContinuationCallback(
    private val continuation: CancellableContinuation<PoiSearchData?>
): Callback<PoiSearchData> {
    override fun onResponse(call: Call<PoiSearchData>, response: Response<PoiSearchData>) {
        // A 2xx status resumes with the parsed body, which may itself be null; any other status
        // resumes with null.
        if (response.raw().isSuccessful) {
            continuation.resume(response.body())
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Network or conversion errors are recorded in Crashlytics, wrapped in a tagged Throwable,
     * before resuming with null.
     */
    override fun onFailure(call: Call<PoiSearchData>, t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(Throwable("NG: fetchPoiSearchError", t))
        continuation.resume(null)
    }
}
