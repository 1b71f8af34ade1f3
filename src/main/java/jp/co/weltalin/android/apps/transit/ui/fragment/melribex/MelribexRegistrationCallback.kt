/*
 * Handles the Retrofit response to a rail registration request. The body's features are sent
 * through RailRegistration.sendRailFeatures and then saved as JSON through MessageUtils. The
 * returned Bundle is searched for the entry whose rail and range codes match the fragment's. That
 * index, together with the fragment's MelribexData, goes to AddMelribexAlarmJob. An error returned
 * by sendRailFeatures is routed into onFailure.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import alarm.frequentlyused.AddMelribexAlarmJob
import android.os.Bundle
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.cybevio.sso.YJLoginException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MelribexRegistrationCallback(
    val fragment: MelribexDetailFragment,
    val registration: RailRegistration
) : Callback<RegistrationData> {

    override fun onFailure(call: Call<RegistrationData>?, t: Throwable?) {
        // Only login and auth exceptions are passed on to Registration.handleAuthError; any other
        // failure is ignored.
        if (t is YJLoginException || t is YJDNAuthException) {
            Registration.handleAuthError(fragment.context, t, null, null)
        }
    }

    override fun onResponse(call: Call<RegistrationData>?, response: Response<RegistrationData>) {
        val data = response.body()!!
        val features: List<RegistrationData.Feature>? = data.feature
        val bundles: Pair<Bundle?, Throwable?> = registration.sendRailFeatures(features)

        val throwable: Throwable? = bundles.second
        // When sendRailFeatures reports an error, nothing is saved and no alarm job runs.
        if (throwable != null) {
            onFailure(null, throwable)
            return
        }
        MessageUtils.saveRailInfo(fragment.context, GsonProvider.gson.toJson(features))
        // A null Bundle is treated as empty, so the loop is skipped and registerIndex stays -1.
        val bundle: Bundle = bundles.first ?: Bundle()
        // Bundle keys are "0" to size-1, each holding MelribexData. registerIndex stays -1 when no
        // entry matches this rail and range.
        var registerIndex = -1
        for (index in 0 until bundle.size()) {
            val melribexData = bundle.getSerializable("$index") as MelribexData
            if (fragment.railCode == melribexData.railCode && fragment.rangeCode == melribexData.railRangeCode) {
                registerIndex = index
                break
            }
        }
        val melribexData = fragment.melribexData
        // The alarm job is launched in GlobalScope and not awaited, so onResponse can return
        // before it finishes.
        GlobalScope.async { AddMelribexAlarmJob(melribexData, registerIndex).execute() }
        // The push balloon is shown only when the Bundle holds no entries.
        if (bundle.size() == 0) {
            fragment.showPushBalloon()
        }
    }
}
