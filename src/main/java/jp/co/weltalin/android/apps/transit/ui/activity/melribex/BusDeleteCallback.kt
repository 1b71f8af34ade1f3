/*
 * Handles the Retrofit result of a bus delete request for OthersEditBusActivity. A failure goes to
 * the activity's shared registration error handler. On success it shows a short confirmation,
 * marks the activity updated, refreshes its view and title, switches the button states and posts
 * an EmptyMarker on the default EventBus.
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

class BusDeleteCallback(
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
            R.string.deleting_dialog_success_message,
            SnackbarUtil.SnackBarLength.Short
        )
        // RESULT_OK (-1) is set only when the activity has no editData, so a caller that opened it
        // with existing data gets no result from this path.
        if (activity.editData == null) {
            activity.setResult(-1)
        }
        activity.isUpdated = true
        activity.updateView()
        activity.setTitle(activity.getString(R.string.regist_bus))
        val othersEditBusActivity = activity
        val activityOthersEditBusBinding = othersEditBusActivity.binding
        // After a delete, the delete button is enabled and the confirm button disabled.
        activityOthersEditBusBinding.deleteButton.setEnabled(true)
        activityOthersEditBusBinding.confirmButton.setEnabled(false)
        EventBus.getDefault().post(EmptyMarker())
    }
}
