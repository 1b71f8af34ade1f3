/*
 * Handles a station registration call for OthersEditStationActivity where success ends the screen:
 * the activity sets RESULT_OK and finishes. On failure, a YJLoginException or YJDNAuthException is
 * passed to Registration.handleLoginError with a dismiss listener. Any other throwable has its
 * error code turned into a message by the StationRegistration. That message is shown in an API
 * error dialog, with a close listener on dismiss.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.dialogs.DialogHelper
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.cybevio.sso.YJLoginException

class StationRegistrationErrorCallback(
    val activity: OthersEditStationActivity,
    val registration: StationRegistration
) : Callback<RegistrationData> {
    override fun onFailure(call: Call<RegistrationData>, throwable: Throwable) {
        val othersEditStationActivity = activity
        val isLoginStsError = throwable is YJLoginException
        val stationRegistration = registration
        if (!isLoginStsError && throwable !is YJDNAuthException) {
            // The true flag matches the one the bus and rail callbacks pass to getErrorMessage.
            val errorMsg = stationRegistration.getErrorMessage(Registration.getErrorCode(throwable), true)
            DialogHelper.showMessageDialog(
                othersEditStationActivity,
                errorMsg,
                othersEditStationActivity.getString(R.string.err_msg_title_api),
                OthersEditStationCloseDismissListener(othersEditStationActivity)
            )
            return
        }
        Registration.handleLoginError(
            othersEditStationActivity,
            throwable,
            null,
            OthersEditStationDismissListener(othersEditStationActivity)
        )
    }

    override fun onResponse(
        call: Call<RegistrationData>,
        response: Response<RegistrationData>
    ) {
        val othersEditStationActivity = activity
        othersEditStationActivity.setResult(-1)
        othersEditStationActivity.finish()
    }
}
