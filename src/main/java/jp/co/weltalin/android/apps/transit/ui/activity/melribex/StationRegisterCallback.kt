/*
 * Handles the Retrofit result of registering stations for OthersEditStationActivity. Failures go
 * to the activity's shared registration error handler. On success the registered entries are
 * synced via MessageUtils with the register post type and a short completion message is shown.
 * RESULT_OK is set only when the activity has no editData. Finally the view and title are
 * refreshed and an EmptyMarker is posted on the default EventBus.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import com.google.android.gms.internal.ads.g00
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

class StationRegisterCallback(
    val activity: OthersEditStationActivity,
    val registration: StationRegistration,
    val idsText: String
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
        // The list passed on comes from idsText through g00.d, then through
        // StationRegistration.wrapNames.
        MessageUtils.syncStationRegistration(
            oessa.getString(R.string.value_regist_post_type_regist),
            oessa,
            StationRegistration.wrapNames(g00.d(idsText))
        )
        SnackbarUtil.SnackbarMessages.show(
            oessa,
            R.string.complete_msg_regist_station,
            SnackbarUtil.SnackBarLength.Short
        )
        if (oessa.editData == null) {
            oessa.setResult(-1)
        }
        oessa.isUpdated = true
        oessa.updateView()
        oessa.setTitle(oessa.getString(R.string.regist_station))
        EventBus.getDefault().post(EmptyMarker())
    }
}
