/*
 * Opens a list dialog of the saved stations for the host's current station type, titled for home
 * or goal. Each item puts the station name on one line and rail plus direction on the next. The
 * station marked as the setting is preselected, and the choice goes to a StationSaveListener built
 * over the same list.
 */
package app.timer.ui2

import android.view.View
import app.dialogs.DialogHelper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * An implementation of a click listener that takes the corresponding [SkinHostActivity].
 */
internal class StationPickerClickListener(private val fragment: SkinHostActivity) : View.OnClickListener {
    override fun onClick(arg0: View) {
        val fragmentHost = this.fragment
        // A null station list ends the click without showing any dialog.
        val stations = fragmentHost.timetableRepository.getStationList(fragmentHost.stationType) ?: return

        val title =
            // Set station label
            if (fragmentHost.stationType == ResourceTimeUtils.getInteger(R.integer.station_type_home))
                ResourceTimeUtils.getStringRes(R.string.input_search_title_home)
            else
                ResourceTimeUtils.getStringRes(R.string.input_search_title_goal)

        val items: Array<CharSequence> = Array(stations.size) { "" }
        // Stays 0 when no station is marked; if several are marked, the last one wins.
        var settingIndex = 0
        for (i in stations.indices) {
            val station = stations[i]
            items[i] = station.name + "\n" + station.railname + " " + station.dirname +
                ResourceTimeUtils.getStringRes(R.string.label_direction)
            if (station.isSetting) {
                settingIndex = i
            }
        }
        // Checked after the items are built, just before the dialog needs the host's activity.
        if (DateUtils.isFragmentInvalid(fragmentHost))
            return

        val message = StationSaveListener(stations, fragmentHost)
        DialogHelper.showListDialogDefault(
            fragmentHost.activity,
            /*title=*/ title,
            /*message=*/ null,
            /*items=*/ items,
            /*initSelect=*/ settingIndex,
            /*submitLabel*/ R.string.button_submit,
            message
        )
    }
}
