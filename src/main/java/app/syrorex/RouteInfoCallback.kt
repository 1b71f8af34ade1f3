/*
 * Applies a fetched route registration to the edit screen. It saves the title and start/goal
 * station ids, stores the data and title on the activity, and fills the setting view with the two
 * station names taken from the title. It then rebuilds the station and rail views and records in
 * shared preferences whether a title exists. A title that splits into fewer than two parts goes to
 * onFailure, which closes the loading dialog if shown and opens an error dialog.
 */
package app.syrorex

import android.content.Context
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.util.MessageUtils

class RouteInfoCallback(
    private val activity: SearchResultSyrorexEditActivity,
    private val loadingDialog: SafeProgressDialog
) : Callback<RegistrationData> {
    override fun onResponse(
        call: Call<RegistrationData?>,
        response: Response<RegistrationData?>
    ) {
        val data = response.body()
        val application = TransitApplication.getAppContext()
        // Saved before the title is checked, so a title that fails the split test below has
        // already been stored.
        MessageUtils.saveSyrorexInfo(application, data?.getRouteTitle(), data?.getStartStationId(), data?.getGoalStationId())

        activity.registrationData = data
        activity.routeTitle = data?.getRouteTitle()

        val titleStation = activity.routeTitle?.let {
            it.split("\u21d4".toRegex())
        }

        // "A⇔B" gives [A, B]; an empty title gives [""] and fails here, so isSet below is false
        // only for a null title, which skips both this check and setStations.
        if (titleStation != null && titleStation.size < 2) {
            // onFailure never reads t, so a bare Throwable is enough to reach the error dialog.
            onFailure(call, Throwable())
            return
        }

        titleStation?.let { stations ->
            activity.binding.syrorexSettingView.setStations(stations[0], stations[1])
        }

        SearchResultSyrorexEditActivity.buildStationViews(activity)
        SearchResultSyrorexEditActivity.buildRailViews(activity)

        val isSet = !activity.routeTitle.isNullOrEmpty()
        activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE).edit().putBoolean(activity.getString(R.string.prefs_is_set_syrorex), isSet).apply()
    }

    override fun onFailure(
        call: Call<RegistrationData?>,
        t: Throwable
    ) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        DialogHelper.showErrorDialogWithDismiss(activity, activity.getString(R.string.err_msg_syrorex_failed), SyrorexEditDismissListener(activity))
    }
}
