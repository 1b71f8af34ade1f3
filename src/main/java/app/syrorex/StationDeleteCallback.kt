/*
 * Handles the reply to a station-list update that drops one station. On failure it uses either the
 * shared auth-error handling or a dialog built from the error code. On success it syncs the
 * remaining station list locally, shows a snackbar, removes the station from the favorites list it
 * was given, and flips the row to unregistered. StationToggleClickListener passes the activity's
 * own stationNames as favorites, so that live list is changed in place.
 */
package app.syrorex

import android.content.Context
import android.widget.LinearLayout
import app.dialogs.DialogHelper
import transit.ui.CollectionHelpers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.cybevio.sso.YJLoginException

class StationDeleteCallback(
    val activity: SearchResultSyrorexEditActivity,
    val context: Context,
    val registration: StationRegistration,
    val stations: ArrayList<String>,
    val favorites: ArrayList<String>?,
    val stationName: String,
    val itemView: LinearLayout
) : Callback<RegistrationData?> {

    override fun onFailure(call: Call<RegistrationData?>, t: Throwable) {
        // Login and auth exceptions go to the shared auth handler with no extra arguments, and no
        // error dialog is shown for them.
        if (t is YJLoginException
            || t is YJDNAuthException) {
            Registration.handleAuthError(
                context,
                t,
                null,
                null
            )
        } else {
            // For any other failure, the throwable is mapped to a code, and the same registration
            // object that built the request turns that code into the dialog message.
            val code = Registration.getErrorCode(t)
            val message = registration.getErrorMessage(code, true)
            DialogHelper.showMessageDialog(
                activity,
                message,
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                null
            )
        }
    }

    override fun onResponse(
        call: Call<RegistrationData?>, response: Response<RegistrationData?>
    ) {
        val type = activity.getString(R.string.value_regist_post_type_del)
        val stations = CollectionHelpers.B0(CollectionHelpers.T(this.stations))
        // The sync is tagged as a deletion and receives the stations that remain, not the removed
        // name.
        MessageUtils.syncStationRegistration(
            type,
            context,
            StationRegistration.wrapNames(stations)
        )
        SnackbarUtil.SnackbarMessages.show(
            activity, R.string.complete_msg_unregister,
            SnackbarUtil.SnackBarLength.Short
        )
        // When favorites is null, only the sync, snackbar and row state change.
        if (favorites != null) {
            // お気に入り駅リストから除去
            favorites.remove(stationName)
        }
        // The icon and the is_registered tag change together, so the row both shows and records
        // the unregistered state before tracking is set up again.
        activity.setUnregisteredIcon(itemView.findViewById(R.id.link_image))
        itemView.setTag(R.id.is_registered, false)
        SearchResultSyrorexEditActivity.setupTracking(activity)
    }
}
