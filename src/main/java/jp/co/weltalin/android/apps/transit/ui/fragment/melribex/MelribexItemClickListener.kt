/*
 * Dispatches taps according to kind, casting target to a different type in each branch. Kind 0
 * opens MelribexAreaListFragment, and kind 1 opens RailDirectionFragment for a tapped timetable
 * stop. Kind 2 invokes a lambda, kind 3 moves a SliderView, and any other kind replays a
 * fullscreen ad. Fragment navigation goes through BaseFragment.postCategoryEvent. Pairing a kind
 * with the wrong target type throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.Intent
import android.view.View
import app.ui.FullscreenAdController
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationTrainData.Timetable.StopStation
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.RailDirectionFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableStationListFragment
import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.banner.BaseFragment

class MelribexItemClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val data = Intent().apply {
                    // The rail type code is stored as the string "1", not as an int.
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_rail_type_code), 1.toString())
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_rail_area_name), ResourceTimeUtils.getStringRes(R.string.melribex_list_title_local))
                }
                val code = ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info_list)
                // The fragment's arguments are the Intent's extras Bundle with REQUEST_CODE added.
                // extras is non-null because two extras were just put.
                val melribexListFragment = MelribexAreaListFragment().apply {
                    arguments = data.extras!!.apply {
                        putInt("REQUEST_CODE", code)
                    }
                }
                BaseFragment.postCategoryEvent(melribexListFragment)
            }
            1 -> {
                // The tag must be a StopStation. The destructuring takes its first, third and
                // fourth components as station id, arrival time and departure time.
                val stationData: StopStation = v.tag as StopStation
                val (stationID, _, arrivalTime, departureTime) = stationData
                // Departure time is preferred; when it is null or empty the arrival time is used.
                // For example, departure "" and arrival "10:05" sends "10:05".
                val backupTime = if (departureTime.isNullOrEmpty()) arrivalTime else departureTime
                val intent = Intent().apply {
                    putExtra(
                        ResourceTimeUtils.getStringRes(R.string.key_station),
                        StationData().apply {
                            this.id = stationID
                            this.naviType = 1
                        }
                    )
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_start_time), backupTime)
                    // For kind 1, target must be a TimeTableStationListFragment. The kind extra is
                    // added only when that fragment's kind is non-null.
                    val fragment = target as TimeTableStationListFragment
                    fragment.kind?.let {
                        putExtra(ResourceTimeUtils.getStringRes(R.string.key_kind), fragment.kind)
                    }
                }
                BaseFragment.postCategoryEvent(
                    RailDirectionFragment.newInstance(
                        intent,
                        ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable)
                    )
                )
            }
            2 -> (target as () -> Unit)()
            3 -> {
                (target as SliderView).sliderPosition = 3
            }
            else -> {
                // Replay rewinds to the start and hides the overlay, then reports a "replay" event
                // only if a playerObserver is set.
                val fragment = target as FullscreenAdController
                fragment.rewindToStart()
                fragment.hideOverlay()
                fragment.playerObserver?.trackEvent("replay", null)
            }
        }
    }
}
