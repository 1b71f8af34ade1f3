/*
 * Handles the bus stop trip timetable response for a TimeTableStationListFragment. A failed call,
 * or one without stops, dismisses the dialog, shows a load error and resets the loading flags.
 * Otherwise the code finds the boarding and alighting stops, adds one row per stop and updates the
 * header, provided the fragment still has an activity. It then dismisses the dialog and starts
 * location updates only if isToday holds for stationPair.second. Every path that does not start
 * updates clears busLoadStarted and the loading state.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.Context
import android.graphics.LightingColorFilter
import android.util.Pair
import android.view.LayoutInflater
import android.view.View

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableBusstopTripData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class TimetableBusstopCallback(
    val fragment: TimeTableStationListFragment,
    val stationPair: Pair<String?, String?>
) : Callback<TimetableBusstopTripData> {

    /**
     * Takes the same steps as an empty response: dismiss, show the error, clear busLoadStarted,
     * then clear the loading state.
     */
    override fun onFailure(call: Call<TimetableBusstopTripData>, throwable: Throwable) {
        fragment.dismissLoadingDialog()
        fragment.showLoadError()
        fragment.busLoadStarted = false
        fragment.clearLoadingState()
    }

    override fun onResponse(call: Call<TimetableBusstopTripData>, response: Response<TimetableBusstopTripData>) {
        val responseData = response.body()
        // A null body, a null timetable and an empty stop list are all treated as failure.
        if (responseData == null || responseData.timetable?.stopBusstops.isNullOrEmpty()) {
            fragment.dismissLoadingDialog()
            fragment.showLoadError()
            fragment.busLoadStarted = false
            fragment.clearLoadingState()
            return
        }

        if (responseData != null && fragment.getActivity() != null) {
            val timetable = responseData.timetable
            fragment.binding?.loadingView?.visibility = View.GONE

            val busstopCount = timetable?.stopBusstops?.size
            val departureTimeStr = fragment.departureTime
            // An empty or null fragment time compares as 0. Any other time is parsed with
            // parseIntOrNegative, the same as each stop's times.
            val departureTime = if (departureTimeStr.isNullOrEmpty()) {
                0
            } else {
                TimeTableStationListFragment.parseIntOrNegative(departureTimeStr)
            }

            val arrivalTimeStr = fragment.arrivalTime
            val arrivalTime = if (arrivalTimeStr.isNullOrEmpty()) {
                0
            } else {
                TimeTableStationListFragment.parseIntOrNegative(arrivalTimeStr)
            }

            // -1 marks a stop not found. The value is passed to addStationRow unchanged.
            var firstEndIndex = -1
            var lastEndIndex = -1

            if (busstopCount != null) {
                for (index in 0 until busstopCount) {
                    val busstop = timetable!!.stopBusstops!![index]
                    val (stationCode, _, arrivalTimeBusstop, departureTimeBusstop) = busstop

                    // The boarding stop matches fromStationCode and the departure time. The
                    // alighting stop matches toStationCode and either its departure or its arrival
                    // time. For example, a from-match at 3 and a to-match at 9 stop the loop at 9,
                    // with indices 3 and 9, and arrivalStopIndex set to 9.
                    if (fragment.fromStationCode == stationCode &&
                        departureTime == TimeTableStationListFragment.parseIntOrNegative(departureTimeBusstop)
                    ) {
                        firstEndIndex = index
                    }

                    if (fragment.toStationCode == stationCode &&
                        (arrivalTime == TimeTableStationListFragment.parseIntOrNegative(departureTimeBusstop)
                                || arrivalTime == TimeTableStationListFragment.parseIntOrNegative(arrivalTimeBusstop))
                    ) {
                        fragment.arrivalStopIndex = index
                        lastEndIndex = index
                    }

                    if (firstEndIndex != -1 && lastEndIndex != -1) {
                        break
                    }
                }
            }

            val resources = fragment.getResources()
            val layoutInflater = fragment.getActivity()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A multiplier of white leaves the source colour unchanged, and the secondary text
            // colour is added on top.
            val colorFilter = LightingColorFilter(
                0xFFFFFF,
                ResourceTimeUtils.getColor2(R.color.v1_text_secondary)
            )

            val clickListener = com.google.android.material.search.i(fragment, 2)

            if (busstopCount != null) {
                for (index in 0 until busstopCount) {
                    val busstop = timetable!!.stopBusstops!![index]

                    // Rows are added only while the binding and stationListLayout are non-null.
                    // Each row receives the boarding index, the alighting index and the total stop
                    // count.
                    fragment.binding?.stationListLayout?.let { container ->
                        fragment.addStationRow(
                            container,
                            resources,
                            layoutInflater,
                            index,
                            firstEndIndex,
                            lastEndIndex,
                            busstopCount,
                            busstop.stationName,
                            busstop.departureTime,
                            busstop.arrivalTime,
                            busstop.getOff,
                            busstop.getOn,
                            busstop,
                            clickListener,
                            colorFilter
                        )
                    }

                    // Codes such as [A, B, A, C] give [A]. The list is recomputed on each pass of
                    // the loop and comes out the same every time.
                    if (fragment.hasDiaId) {
                        // Station codes that occur more than once on the route
                        fragment.itemsSnapshot = timetable.stopBusstops
                            .groupBy { it.stationCode }
                            .filter { it.value.size > 1 }
                            .keys
                            .toList()
                    }
                }
            }

            // The title falls back to null when timetable is null.
            fragment.viewModel.titleText.value = timetable?.companyName
            fragment.updateHeader()
        }

        // Runs on every non-empty response, including when the fragment has lost its activity.
        fragment.dismissLoadingDialog()
        val stationCode = stationPair.second
        if (fragment.isToday(stationCode)) {
            fragment.startLocationUpdates()
        } else {
            fragment.busLoadStarted = false
            fragment.clearLoadingState()
        }
    }
}
