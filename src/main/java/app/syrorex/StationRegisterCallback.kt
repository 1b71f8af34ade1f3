/*
 * Handles the reply to registering one station. On success it syncs that single name, shows a
 * completion snackbar, adds the name to the activity's stationNames and marks the row registered.
 * On failure, auth exceptions go to the shared handler. Error code "3400002" shows the over-max
 * dialog and stops. Any other code shows a message dialog, and for "3400003" the row and local
 * list are also marked registered.
 */
package app.syrorex

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import app.dialogs.DialogHelper
import com.google.android.gms.internal.ads.g00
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

class StationRegisterCallback(
    val activity: SearchResultSyrorexEditActivity,
    val context: Context,
    val registration: StationRegistration,
    val stationName: String,
    val itemView: LinearLayout
) : Callback<RegistrationData?> {

    override fun onFailure(call: Call<RegistrationData?>, t: Throwable) {
        if (t is YJLoginException
            || t is YJDNAuthException) {
            Registration.handleAuthError(
                context,
                t,
                null,
                null
            )
        } else {
            val code = Registration.getErrorCode(t)
            // The return skips the generic message dialog, so for this code only the over-max
            // dialog appears.
            if ("3400002" == code) {
                SearchResultSyrorexEditActivity.showOverMaxDialog(activity, true)
                return
            }
            val message = registration.getErrorMessage(code, true)
            DialogHelper.showMessageDialog(
                activity,
                message,
                ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                null
            )
            // Unlike other failure codes, this one still updates the local list, icon, tag and
            // tracking, matching onResponse except for the sync and snackbar.
            if ("3400003" == code) {
                // 既に登録されてた場合は、ローカルのリストは更新する
                if (activity.stationNames != null) {
                    activity.stationNames!!.add(stationName)
                }
                val linkImage: ImageView = itemView.findViewById(R.id.link_image)
                activity.setRegisteredIcon(linkImage)
                itemView.setTag(R.id.is_registered, true)
                SearchResultSyrorexEditActivity.setupTracking(activity)
            }
        }
    }

    override fun onResponse(
        call: Call<RegistrationData?>, response: Response<RegistrationData?>
    ) {
        val type: String = activity.getString(R.string.value_regist_post_type_regist)
        val stations = g00.d(stationName)
        // The sync is tagged as a registration and receives only the newly registered name, not
        // the full list.
        MessageUtils.syncStationRegistration(
            type, context, StationRegistration.wrapNames(stations)
        )
        SnackbarUtil.SnackbarMessages.show(
            activity,
            R.string.complete_msg_regist_station,
            SnackbarUtil.SnackBarLength.Short
        )
        // When stationNames is null, only the row's icon and tag are updated.
        activity.stationNames?.let {
            it.add(stationName)
        }
        val linkImage: ImageView = itemView.findViewById(R.id.link_image)
        activity.setRegisteredIcon(linkImage)
        // The is_registered tag is set alongside the icon, so the row records the same state it
        // shows.
        itemView.setTag(R.id.is_registered, true)
        SearchResultSyrorexEditActivity.setupTracking(activity)
    }
}
