/*
 * Handles the reply to a station registration request. A response's feature is cached as JSON with
 * MessageUtils.saveStationInfo, turned into a bundle by the StationRegistration, and used to
 * restore station names before the station views are rebuilt. Failure and cancel restore with null
 * and then rebuild, so the station views are rebuilt on every outcome, in the same
 * restore-then-build order.
 */
package app.syrorex

import retrofit2.Call
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.cybevio.sso.YJLoginException
import app.api.client.CancellableCallback

// 駅情報キャッシュ
internal class FeatureCacheCallback(
    private val activity: SearchResultSyrorexEditActivity,
    private val editActivity: SearchResultSyrorexEditActivity,
    private val bundleBuilder: StationRegistration
) : CancellableCallback<RegistrationData> {

    override fun onResponse(
        call: Call<RegistrationData?>,
        response: Response<RegistrationData?>
    ) {
        // Null when the body is null; there is no early return, so a null feature still goes
        // through caching and bundling below.
        val feature = response.body()?.feature

        // キャッシュする
        val json = GsonProvider.gson.toJson(feature)
        MessageUtils.saveStationInfo(activity, json)
        val bundle = bundleBuilder.toBundle(feature)
        SearchResultSyrorexEditActivity.restoreStationNames(editActivity, bundle)
        SearchResultSyrorexEditActivity.buildStationViews(editActivity)
    }

    override fun onFailure(
        call: Call<RegistrationData?>,
        t: Throwable
    ) {
        SearchResultSyrorexEditActivity.restoreStationNames(editActivity, null)
        SearchResultSyrorexEditActivity.buildStationViews(editActivity)
        // ログインエラーもしくはYJDNAuth認証エラーは通知
        if ((t is YJLoginException || t is YJDNAuthException) && this.editActivity.registrationData != null) {
            // Reached only for login or YJDN auth errors while registrationData is set; every
            // other failure stops at the null restore and rebuild above.
            Registration.handleAuthError(this.activity, t, null, null)
        }
    }

    override fun onCanceled() {
        SearchResultSyrorexEditActivity.restoreStationNames(editActivity, null)
        SearchResultSyrorexEditActivity.buildStationViews(editActivity)
    }
}
