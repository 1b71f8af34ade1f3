/*
 * Completes a Retrofit rail registration call: a response's features are sent through
 * RailRegistration, and a send failure is routed back through onFailure. On success the features
 * are saved as JSON and the fragment is told registration is done, receiving the token, bundles
 * and the send result.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.os.Bundle
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.cybevio.sso.YJLoginException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ci.Token2

internal class RegistrationSearchCallback(
    private val registration: RailRegistration,
    private val fragment: SearchResultDetailFragment,
    private val token: Token2?,
    private val bundles: ArrayList<Bundle>?,
) : Callback<RegistrationData> {
    override fun onFailure(call: Call<RegistrationData>?, t: Throwable?) {
        // Login and auth exceptions go to Registration.handleAuthError; any other throwable becomes
        // the registration's message for its code, shown by the fragment.
        if (t is YJLoginException || t is YJDNAuthException) {
            Registration.handleAuthError(fragment.context, t, null, null)
        } else {
            fragment.showErrorMessage(registration.getErrorMessage(Registration.getErrorCode(t), false))
        }
    }

    override fun onResponse(call: Call<RegistrationData>?, response: Response<RegistrationData>) {
        // Retrofit's body() is null for a non-2xx response, so such responses throw here instead
        // of reaching onFailure.
        val registrationData = response.body()!!
        val result = registration.sendRailFeatures(registrationData.feature)
        // When sending fails, second holds the throwable and onFailure runs with a null call;
        // first is only passed on when second is null.
        if (result.second != null) {
            onFailure(null, result.second!!)
        } else {
            // Features are saved only after a successful send, and before the fragment is
            // notified.
            MessageUtils.saveRailInfo(fragment.context, GsonProvider.gson.toJson(registrationData.feature))
            fragment.onRegistrationDone(token, bundles, result.first)
        }
    }
}
