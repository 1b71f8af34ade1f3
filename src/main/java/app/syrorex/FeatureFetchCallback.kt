/*
 * Handles the reply to a rail registration request. The feature goes to
 * RailRegistration.sendRailFeatures, which returns bundles plus an error. A non-null error
 * reroutes to onFailure. Otherwise the feature is cached and the rail codes are restored from the
 * bundles before the rail views are rebuilt. Failure and cancel restore with null and rebuild the
 * same views.
 */
package app.syrorex

import retrofit2.Call
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import app.api.client.CancellableCallback

internal class FeatureFetchCallback(
    private val registrationApi: RailRegistration,
    private val activity: SearchResultSyrorexEditActivity,
    private val editActivity: SearchResultSyrorexEditActivity
) : CancellableCallback<RegistrationData> {

    override fun onResponse(
        call: Call<RegistrationData?>,
        response: Response<RegistrationData?>
    ) {
        val feature = response.body()?.feature

        val (bundles, e) = registrationApi.sendRailFeatures(feature)
        if (e != null) {
            // Reuses the failure path, so any bundles returned alongside the error are dropped and
            // the views are rebuilt from null.
            onFailure(call, e)
            return
        }

        // 正常に取得出来た場合のみキャッシュする
        val json = GsonProvider.gson.toJson(feature)
        MessageUtils.saveRailInfo(activity, json)
        SearchResultSyrorexEditActivity.restoreRailCodes(editActivity, bundles)
        SearchResultSyrorexEditActivity.buildRailViews(editActivity)
    }

    override fun onFailure(
        call: Call<RegistrationData?>,
        t: Throwable
    ) {
        SearchResultSyrorexEditActivity.restoreRailCodes(editActivity, null)
        SearchResultSyrorexEditActivity.buildRailViews(editActivity)
    }

    override fun onCanceled() {
        SearchResultSyrorexEditActivity.restoreRailCodes(editActivity, null)
        SearchResultSyrorexEditActivity.buildRailViews(editActivity)
    }
}
