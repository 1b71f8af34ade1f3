/*
 * Handles the Retrofit result of deleting stations for OthersEditStationActivity. Failures go to
 * the activity's shared registration error handler. On success the entries in items are first
 * synced via MessageUtils with the delete post type. The activity then finishes with RESULT_OK
 * when finishAfterDelete is set, or stays open, refreshes itself and posts an EmptyMarker.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.model.EmptyMarker
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import de.greenrobot.event.EventBus

class StationDeleteCallback(
    val activity: OthersEditStationActivity,
    val registration: StationRegistration,
    val items: ArrayList<String>
) : Callback<RegistrationData> {
    override fun onFailure(call: Call<RegistrationData>, throwable: Throwable) {
        OthersEditStationActivity.handleRegistrationError(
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
        val oessa = activity
        // This sync runs before the finishAfterDelete check, so both success paths perform it.
        MessageUtils.syncStationRegistration(
            oessa.getString(R.string.value_regist_post_type_del),
            oessa,
            StationRegistration.wrapNames(items)
        )
        if (oessa.finishAfterDelete) {
            oessa.setResult(-1)
            oessa.finish()
            return
        }
        SnackbarUtil.SnackbarMessages.show(
            oessa,
            R.string.deleting_dialog_success_message,
            SnackbarUtil.SnackBarLength.Short
        )
        // Here RESULT_OK is set only when there is no editData, while the finishing path above
        // always sets it.
        if (oessa.editData == null) {
            oessa.setResult(-1)
        }
        oessa.isUpdated = true
        oessa.updateView()
        oessa.setTitle(oessa.getString(R.string.regist_station))
        val aoesb = oessa.binding
        aoesb.registButton.setEnabled(true)
        aoesb.deleteButton.setEnabled(false)
        EventBus.getDefault().post(EmptyMarker())
    }
}
