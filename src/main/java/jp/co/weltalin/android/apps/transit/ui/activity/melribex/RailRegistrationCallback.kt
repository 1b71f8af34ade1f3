/*
 * Handles the Retrofit result of a rail registration request for OthersEditRailActivity. Success
 * hands control straight to the activity's onRegistrationComplete. On failure the throwable is
 * sorted: login errors go to Registration.handleLoginError with a dismiss listener. Anything else
 * gets an error message built from its code and shown in an API error dialog with a close
 * listener.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.dialogs.DialogHelper
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.cybevio.sso.YJLoginException

class RailRegistrationCallback(
    val registration: RailRegistration,
    val activity: OthersEditRailActivity
) : Callback<RegistrationData> {
    override fun onFailure(call: Call<RegistrationData>, throwable: Throwable) {
        val othersEditRailActivity = activity
        val isLoginStsError = throwable is YJLoginException
        val railRegistration = registration
        // YJLoginException and YJDNAuthException are the only types sent to the login handler. The
        // early return keeps the dialog path from reaching it as well.
        if (!isLoginStsError && throwable !is YJDNAuthException) {
            val errorMsg = railRegistration.getErrorMessage(Registration.getErrorCode(throwable), true)
            DialogHelper.showMessageDialog(
                othersEditRailActivity,
                errorMsg,
                othersEditRailActivity.getString(R.string.err_msg_title_api),
                OthersEditRailCloseDismissListener(othersEditRailActivity)
            )
            return
        }
        Registration.handleLoginError(
            othersEditRailActivity,
            throwable,
            null,
            OthersEditRailDismissListener(othersEditRailActivity)
        )
    }

    override fun onResponse(
        call: Call<RegistrationData>,
        response: Response<RegistrationData>
    ) {
        activity.onRegistrationComplete()
    }
}
