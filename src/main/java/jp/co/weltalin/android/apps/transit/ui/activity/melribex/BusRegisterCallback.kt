/*
 * Handles the Retrofit result of a bus registration request for OthersEditBusActivity. Errors go
 * to the activity's shared handler. On success it shows a short completion message and sets
 * RESULT_OK only when there is no editData. It then marks the activity updated, refreshes the view
 * and title, and posts an EmptyMarker on the default EventBus for its subscribers.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.model.EmptyMarker
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.BusRegistration
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import de.greenrobot.event.EventBus

class BusRegisterCallback(
    val registration: BusRegistration,
    val activity: OthersEditBusActivity
) : Callback<RegistrationData> {
    override fun onFailure(call: Call<RegistrationData>, throwable: Throwable) {
        OthersEditBusActivity.handleRegistrationError(
            activity,
            registration,
            throwable,
            true
        )
    }

    override fun onResponse(
        call: Call<RegistrationData>,
        response: Response<RegistrationData>
    ) {
        SnackbarUtil.SnackbarMessages.show(
            activity,
            R.string.complete_msg_regist_bus,
            SnackbarUtil.SnackBarLength.Short
        )
        if (activity.editData == null) {
            activity.setResult(-1)
        }
        activity.isUpdated = true
        activity.updateView()
        activity.setTitle(activity.getString(R.string.regist_bus))
        EventBus.getDefault().post(EmptyMarker())
    }
}
