/*
 * Saves a downloaded route memo. When saving returns a result, it clears the forced-download
 * preference and records a handled Crashlytics event that tells first attempts apart from retries.
 */
package jp.co.weltalin.android.apps.transit

import androidx.core.content.edit
import app.api.client.CancellableCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo
import retrofit2.Call
import retrofit2.Response

class RouteMemoDownloadCallback(private val routeMemo: RouteMemo, private val transit: Transit, private val isFirstAttempt: Boolean) : CancellableCallback<String> {
    override fun onCanceled() { /* no-op */ }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // A null body, or a null result from save, leaves the forced-download flag set.
        response.body()?.also {
            val result = routeMemo.save(null, RouteMemo.parse(it))
            if (result != null) {
                transit.prefTransit.edit {
                    putBoolean(transit.getString(R.string.prefs_forced_download_route_memo), false)
                }
                if (isFirstAttempt) {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("Handled exception: download route memo success"))
                } else {
                    FirebaseCrashlytics.getInstance().recordException(Throwable("Handled exception: download route memo retry success"))
                }
            }
        }
    }

    /**
     * Failure and cancellation do nothing, so the flag also stays set in those cases.
     */
    override fun onFailure(call: Call<String>, t: Throwable) { /* no-op */ }
}
