/*
 * Applies the station and direction choices from a filter dialog to a timetable detail screen when
 * its confirm button is clicked. The checked and unchecked items of the two CheckListViews are
 * folded into copies of the fragment's filterKind and filterDest, so these lists end up holding
 * the unchecked items. If the new filters yield departures, they are written back to the fragment,
 * the map goes into the slot picked by tabType, and the adapter and screen are redrawn. Otherwise
 * an error dialog or the empty state is shown and the old filters stay.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialogs.CancelClickListenerAlt
import app.dialogs.CustomTitleDialogBuilder
import collection.CollectionUtils
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import java.util.Calendar

/**
 * Keeps no state of its own between clicks; everything read or written lives on the fragment, the
 * two lists or the dialog.
 */
internal class CarouselPagerLambda(
        private val fragment: TimeTableDetailFragment,
        private val stationListView: CheckListView,
        private val directionListView: CheckListView,
        private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The fragment counts as filtered when either list has at least one unchecked item; this
        // flag is set before the choices are checked, so it changes even when the error dialog
        // below is shown.
        val isListEmpty = CollectionUtils.isEmpty(stationListView.noCheckItems) && CollectionUtils.isEmpty(directionListView.noCheckItems)
        fragment.isFiltered = !isListEmpty
        val currentTab: String? = fragment.tabHost?.currentTabTag
        if (currentTab != null) {
            fragment.selectTab(currentTab)
        }

        // Without an attached activity no dialog can be built, so only the filter indicator and
        // the menu are refreshed and the choices are not applied.
        if (fragment.activity == null) {
            fragment.updateFilterState()
            fragment.refreshOptionsMenu()
            return
        }

        val checkedStationList = stationListView.checkItems
        val unCheckedStationList = stationListView.noCheckItems
        val checkedDirectionList = directionListView.checkItems
        val unCheckedDirectionList = directionListView.noCheckItems

        // At least one station and one direction must stay checked; otherwise an OK-only error
        // dialog appears and the filter dialog stays open.
        if (checkedStationList.size < 1 || checkedDirectionList.size < 1) {
            val activity = fragment.activity
            val message = ResourceTimeUtils.getStringRes(R.string.err_msg_timetable_no_filter_for_station)
            val title = ResourceTimeUtils.getStringRes(R.string.err_msg_title_no_filter)
            val positive = ResourceTimeUtils.getStringRes(R.string.button_ok)
            val builder = CustomTitleDialogBuilder(activity)
            builder.setMessageText(message)
            builder.setTitleText(title)
            builder.setPositiveButton(positive, CancelClickListenerAlt()).show()
        } else {
            var selectedStationList: ArrayList<String> = ArrayList()
            var selectedDirectionList: ArrayList<String> = ArrayList()
            var isChangeStation = false
            var isChangeDirection = false

            // Working on copies means the fragment's filters change only once the new ones are
            // known to give departures. Example: filterKind [A], checked [A, B], unchecked [C]
            // gives [C] with isChangeStation true; items in neither list are kept.
            selectedStationList.addAll(fragment.filterKind)
            selectedDirectionList.addAll(fragment.filterDest)

            for (item in checkedStationList) {
                if (selectedStationList.contains(item)) {
                    selectedStationList.remove(item)
                    isChangeStation = true
                }
            }

            for (item in unCheckedStationList) {
                if (selectedStationList.contains(item).not()) {
                    selectedStationList.add(item as String)
                    isChangeStation = true
                }
            }

            for (item in checkedDirectionList) {
                if (selectedDirectionList.contains(item)) {
                    selectedDirectionList.remove(item)
                    isChangeDirection = true
                }
            }

            for (item in unCheckedDirectionList) {
                if (selectedDirectionList.contains(item).not()) {
                    selectedDirectionList.add(item as String)
                    isChangeDirection = true
                }
            }

            // Nothing was added or removed, so the dialog closes without recomputing departures.
            if (isChangeStation.not() && isChangeDirection.not()) {
                dialog.dismiss()
            } else {
                val data = fragment.getTimetableForType(fragment.tabType)
                var map = data?.getDisplayDepartureForStation(selectedStationList, selectedDirectionList)
                // No departures match: the empty state is shown, the dialog stays open and
                // filterKind and filterDest are left untouched.
                if (map == null || map.isEmpty() || map.size < 1) {
                    fragment.showEmptyState(false)
                } else {
                    fragment.filterKind = selectedStationList
                    fragment.filterDest = selectedDirectionList
                    // Every day-type view is flagged for redraw, not only the current tab's,
                    // because the stored filters are shared by all of them.
                    fragment.weekdayView?.isRefreshed = false
                    fragment.saturdayView?.isRefreshed = false
                    fragment.holidayView?.isRefreshed = false
                    fragment.weekdaySubView?.isRefreshed = false
                    fragment.saturdaySubView?.isRefreshed = false
                    fragment.holidaySubView?.isRefreshed = false
                    // tabType 2 fills saturdayDepartures, 4 holidayDepartures, 10 extraDepartures
                    // (also flagging the extra views), and any other value weekdayDepartures; the
                    // other three slots are set to null.
                    when (fragment.tabType) {
                        2 -> {
                            fragment.weekdayDepartures = null
                            fragment.saturdayDepartures = map
                            fragment.holidayDepartures = null
                            fragment.extraDepartures = null
                        }
                        4 -> {
                            fragment.weekdayDepartures = null
                            fragment.saturdayDepartures = null
                            fragment.holidayDepartures = map
                            fragment.extraDepartures = null
                        }
                        10 -> {
                            fragment.extraView?.isRefreshed = false
                            fragment.extraSubView?.isRefreshed = false
                            fragment.weekdayDepartures = null
                            fragment.saturdayDepartures = null
                            fragment.holidayDepartures = null
                            fragment.extraDepartures = map
                        }
                        else -> {
                            fragment.weekdayDepartures = map
                            fragment.saturdayDepartures = null
                            fragment.holidayDepartures = null
                            fragment.extraDepartures = null
                        }
                    }
                    // The adapter gets the same map with the selected date and the current time.
                    fragment.adapter?.updateDepartures(map, fragment.selectedDate, Calendar.getInstance())
                    fragment.refreshTimetables()
                    fragment.updateView()
                    dialog.dismiss()
                }
            }
        }
        // Runs on every path except the early return above, which makes these two calls itself.
        fragment.updateFilterState()
        fragment.refreshOptionsMenu()
    }
}
