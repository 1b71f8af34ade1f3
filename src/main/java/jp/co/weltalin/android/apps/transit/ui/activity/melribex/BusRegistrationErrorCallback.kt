/*
 * Handles a bus registration call for OthersEditBusActivity where success closes the screen: the
 * activity sets RESULT_OK and finishes. On failure, a YJLoginException or YJDNAuthException is
 * passed to Registration.handleLoginError with a dismiss listener. Any other error has its code
 * turned into a message by the BusRegistration, which is shown in an API error dialog whose
 * dismissal is handled by a close listener.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.dialogs.DialogHelper
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.BusRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.cybevio.sso.YJLoginException

class BusRegistrationErrorCallback(
    val registration: BusRegistration,
    val activity: OthersEditBusActivity
) : Callback<RegistrationData> {
    override fun onFailure(call: Call<RegistrationData>, throwable: Throwable) {
        val othersEditBusActivity = activity
        val isLoginStsError = throwable is YJLoginException
        val busRegistration = registration
        // Only these two exception types reach the login handler; every other throwable takes the
        // dialog path and returns early, so it never reaches both.
        if (!isLoginStsError && throwable !is YJDNAuthException) {
            val errorMsg = busRegistration.getErrorMessage(Registration.getErrorCode(throwable), true)
            DialogHelper.showMessageDialog(
                othersEditBusActivity,
                errorMsg,
                othersEditBusActivity.getString(R.string.err_msg_title_api),
                OthersEditBusCloseDismissListener(othersEditBusActivity)
            )
            return
        }
        Registration.handleLoginError(
            othersEditBusActivity,
            throwable,
            null,
            OthersEditBusDismissListener(othersEditBusActivity)
        )
    }

    override fun onResponse(
        call: Call<RegistrationData>,
        response: Response<RegistrationData>
    ) {
        val othersEditBusActivity = activity
        othersEditBusActivity.setResult(-1)
        othersEditBusActivity.finish()
    }
}
