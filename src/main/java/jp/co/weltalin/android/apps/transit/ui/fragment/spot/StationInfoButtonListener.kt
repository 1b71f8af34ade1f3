/*
 * Dispatches taps on the station info header buttons to route search, station registration and
 * unregistration, timetable navigation and sharing, all driven by the state of the passed
 * StationInfoFragment (condition, station, edge, viewType, date, startTime). Each branch first
 * logs an "info" event. It then either returns early when a required value or the host activity is
 * missing, or starts the work. The route, register and unregister actions collect view model flows
 * in the fragment's view lifecycle scope, so collection stops when that view is destroyed.
 * Timetable taps use an Intent only to carry extras and pass the chosen fragment on to
 * BaseFragment.postCategoryEvent.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotViewModel.ToggleState as TCToggleState
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.ArrivalBusStopListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.RailDirectionFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import transit.ui.FloatingSnackbarListener

class StationInfoButtonListener(private val fragment: StationInfoFragment) : StationInfoHeaderView.ButtonStateListener {
    override fun onButtonStateChanged(type: StationInfoHeaderView.ButtonType, isDexter: Boolean) {
        when (type) {
            StationInfoHeaderView.ButtonType.Route -> {
                fragment.logEvent("info", "go", "0")
                val goalName = fragment.condition?.goalName
                val goalLat = fragment.condition?.goalLat
                val goalLon = fragment.condition?.goalLon
                // A goal is usable with a non-empty goalCode, or with name, latitude and longitude
                // all non-empty; for example, name and lat set but lon empty and no code shows the
                // snackbar and stops.
                if ((goalName.isNullOrEmpty() || goalLat.isNullOrEmpty() || goalLon.isNullOrEmpty()) && fragment.condition?.goalCode.isNullOrEmpty()) {
                    SnackbarUtil.SnackbarHelper.show(R.string.stationinfo_no_goal_location, -1)
                    return
                }

                val activity = fragment.activity ?: return
                // Each location the view model emits is handed to GoRouteSearchCollector.emit to
                // run the route search.
                fragment.viewModel.locationFlow(activity)
                    .onEach(GoRouteSearchCollector(activity, fragment)::emit)
                    .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
            }
            StationInfoHeaderView.ButtonType.Register -> {
                fragment.logEvent("info", "reg_on", "0")
                val activity = fragment.activity ?: return
                // Registration needs a logged-in user; otherwise the login promotion opens and no
                // request is made.
                if (!YJLoginUtil.isLoggedIn()) {
                    YJLoginUtil.startLoginPromo(activity)
                    return
                }
                val viewModel = fragment.viewModel
                val viewType = fragment.viewType
                val stationData = fragment.station
                // Each emitted toggle state drives the header: ToggleOn and ToggleOff re-enable
                // the Register button after their own handling, ToggleUnknown disables it, and
                // ToggleChanged shows a done tooltip and refreshes all header buttons.
                viewModel.stationRegisterFlow(stationData, viewType, activity)
                    .onEach { state: TCToggleState ->
                        when(state) {
                            TCToggleState.ToggleOn -> {
                                // ToggleOn hands off to Registration.handleAuthError with all
                                // three extra arguments null.
                                Registration.handleAuthError(activity, null, null, null)
                                fragment.binding!!.headerView.setButtonEnabled(StationInfoHeaderView.ButtonType.Register, true)
                            }
                            is TCToggleState.ToggleOff -> {
                                fragment.showTooltip(R.drawable.yj_transit_poi_end_place_riff_icon_alert_warning, fragment.getString(R.string.err_msg_title_registered), null, null)
                                fragment.binding!!.headerView.setButtonEnabled(StationInfoHeaderView.ButtonType.Register, true)
                            }
                            is TCToggleState.ToggleUnknown -> fragment.binding!!.headerView.setButtonEnabled(StationInfoHeaderView.ButtonType.Register, false)
                            is TCToggleState.ToggleChanged -> {
                                // The success message depends on viewType: Bus gets the bus
                                // wording and every other type gets the station wording.
                                val messageId = when(fragment.viewType) {
                                    StationInfoFragment.StationInfoViewType.Bus -> R.string.complete_msg_regist_bus
                                    else -> R.string.complete_msg_regist_station
                                }
                                val undoListener = FloatingSnackbarListener(fragment, 2)
                                fragment.showTooltip(
                                    R.drawable.yj_transit_poi_end_place_riff_icon_action_done_circle,
                                    fragment.getString(messageId),
                                    fragment.getString(R.string.stationinfo_floated_snack_bar_confirm_text),
                                    undoListener
                                )
                                fragment.binding!!.headerView.updateButtons(fragment.viewType, true, fragment.station)
                                fragment.sendLog("info", arrayOf("reg_off"), intArrayOf(0))
                            }
                        }
                    }.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
            }
            StationInfoHeaderView.ButtonType.UnRegister -> {
                fragment.logEvent("info", "reg_off", "0")
                val activity = fragment.activity ?: return
                // Unregistering has the same login gate, and each value of the resulting flow goes
                // to UnregisterResultHandler.handle.
                if (!YJLoginUtil.isLoggedIn()) {
                    YJLoginUtil.startLoginPromo(activity)
                    return
                }
                val viewModel = fragment.viewModel
                viewModel.unregisterStationFlow(activity, fragment.station, fragment.viewType)
                    .onEach(UnregisterResultHandler(activity, fragment)::handle)
                    .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
            }
            StationInfoHeaderView.ButtonType.TimeTable -> {
                if (fragment.viewType == StationInfoFragment.StationInfoViewType.Bus) {
                    fragment.logEvent("info", "timetbl", "0")
                    // When isDexter is false, the edge's stop list picks the target: a station
                    // found before the last stop makes the last stop the destination, and a
                    // station that is the last stop sets isAlreadyFinish.
                    var isAlreadyFinish = false
                    var stopCode: Feature.RouteInfo.Edge.Property.StopStation? = null
                    if (!isDexter) {
                        val edge = fragment.edge
                        if (edge != null && edge.property != null && edge.property.stopStations != null) {
                            for (stopStation in edge.property.stopStations) {
                                if (stopStation != null && stopStation.code == fragment.station?.id) {
                                    // lastIndexOf finds the last equal entry, so a repeated stop
                                    // is judged by its final position; for example, stops [A, B,
                                    // C] with station B give stopCode C, and with station C set
                                    // isAlreadyFinish.
                                    if (edge.property.stopStations.lastIndexOf(stopStation) != edge.property.stopStations.size - 1) {
                                        stopCode = edge.property.stopStations[edge.property.stopStations.size - 1]
                                    } else {
                                        isAlreadyFinish = true
                                    }
                                    break
                                }
                            }
                        }
                    }
                    val intent = Intent()
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), fragment.station)
                    // Only a known later stop opens the detail timetable toward that stop, with
                    // history saving off; otherwise the arrival bus stop list opens with just the
                    // station.
                    val fragment1: BaseFragment = if (!isDexter && !isAlreadyFinish && stopCode != null) {
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_tc), stopCode.code)
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_to_name), stopCode.name)
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_is_save_history), false)
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_kind), fragment.date)
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_start_time), fragment.startTime)
                        val requestCode = ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable)
                        TimeTableDetailFragment().apply {
                            // intent.extras returns a copy of the bundle, so the extra keys are
                            // added to that copy, which then becomes the arguments; the Intent was
                            // built without an action or data, so both of those entries are null.
                            val extras = intent.extras
                            extras?.putString("INTENT_ACTION", intent.action)
                            extras?.putParcelable("INTENT_URI", intent.data)
                            extras?.putInt("REQUEST_CODE", requestCode)
                            arguments = extras
                        }
                    } else {
                        ArrivalBusStopListFragment().apply {
                            arguments = intent.extras
                        }
                    }
                    // The chosen fragment is passed to BaseFragment.postCategoryEvent rather than
                    // shown here.
                    BaseFragment.postCategoryEvent(fragment1)
                } else {
                    fragment.logEvent("info", "timetbl", "0")
                    // A train id from the edge is used only when isDexter is false.
                    var trainID: String? = null
                    if (!isDexter) {
                        // 路線情報があることがある。
                        trainID = fragment.edge?.property?.trainId
                    }
                    // 路線情報を消す;
                    fragment.station?.melribex?.railName = null
                    val intent = Intent()
                    intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), fragment.station)
                    // With no train id, or when isDexter is true, the rail direction picker opens
                    // with the station-info request code; otherwise the detail timetable for that
                    // train opens with the date and start time.
                    val viewFragment: BaseFragment = if (isDexter || TextUtils.isEmpty(trainID)) {
                        RailDirectionFragment.newInstance(intent, ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info))
                    } else {
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_dia_tid), trainID)
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_kind), fragment.date)
                        intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_start_time), fragment.startTime)
                        val requestCode = ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable)
                        TimeTableDetailFragment().apply {
                            val extras = intent.extras
                            extras?.putString("INTENT_ACTION", intent.action)
                            extras?.putParcelable("INTENT_URI", intent.data)
                            extras?.putInt("REQUEST_CODE", requestCode)
                            arguments = extras
                        }
                    }
                    BaseFragment.postCategoryEvent(viewFragment)
                }
            }
            StationInfoHeaderView.ButtonType.Share -> {
                fragment.logEvent("info", "share", "0")
                val appContext = fragment.context ?: return
                // Sharing silently does nothing when there is no context or the station has no
                // detailUrl.
                val appUrl = fragment.station?.detailUrl ?: return
                DateUtils.shareUrl(appContext, appUrl)
            }
        }
    }
}
