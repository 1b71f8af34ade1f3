/*
 * Applies the bus filter chosen in the check list dialog to the timetable detail screen. Unchecked
 * routes become the fragment's exclusion set. The current day type's timetable turns that set into
 * a filtered departure list, which is stored in the slot for the current tab type while the other
 * slots are cleared, and the day views are marked for redraw. The dialog stays open when nothing
 * is checked or no departure is left, and closes when the choice changes nothing or the filter is
 * applied.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import androidx.appcompat.app.AlertDialog
import collection.CollectionUtils
import app.dialogs.CancelClickListenerAlt
import app.dialogs.CustomTitleDialogBuilder
import java.util.Calendar
import java.util.HashSet
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.custom.CheckListView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class FilterApplyClickListener(
    private val tabFragment: TimeTableDetailFragment,
    private val checkList: CheckListView,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val listView = checkList
        val fragment = tabFragment

        // Set before the checks below, so the flag follows the unchecked items even when the error
        // dialog is shown or the filter is not applied.
        fragment.isFiltered = !CollectionUtils.isEmpty(listView.noCheckItems)

        val tab = fragment.tabHost?.currentTabTag
        if (tab != null) {
            fragment.selectTab(tab)
        }

        if (fragment.activity != null) {
            val checkItems: ArrayList<Any> = listView.checkItems
            val noCheckItems: ArrayList<Any> = listView.noCheckItems
            // With every route unchecked the filter is refused: an error dialog opens and the
            // filter dialog stays open for another choice.
            if (checkItems.size < 1) {
                val activity = fragment.activity
                val message = ResourceTimeUtils.getStringRes(R.string.err_msg_timetable_no_filter_for_bus)
                val title = ResourceTimeUtils.getStringRes(R.string.err_msg_title_no_filter)
                val okLabel = ResourceTimeUtils.getStringRes(R.string.button_ok)
                val builder = CustomTitleDialogBuilder(activity)
                builder.setMessageText(message)
                builder.setTitleText(title)
                builder.setPositiveButton(okLabel, CancelClickListenerAlt()).show()
            } else {
                // Builds the new exclusion set from the stored one: checked routes are taken out,
                // unchecked ones put in, and modify records any change. Example: stored {A},
                // checked [A, B], unchecked [C] gives {C} with modify true; stored {C} with the
                // same choice gives no change.
                val items = HashSet<String>()
                items.addAll(fragment.filterKindAndDest)
                var modify = false
                for (route in checkItems) {
                    if (items.contains(route)) {
                        items.remove(route)
                        modify = true
                    }
                }
                for (route in noCheckItems) {
                    if (!items.contains(route)) {
                        items.add(route as String)
                        modify = true
                    }
                }

                // An unchanged choice just closes the dialog without recomputing departures.
                if (!modify) {
                    dialog.dismiss()
                } else {
                    val selectedTimeTable =
                        fragment.getTimetableForType(fragment.tabType)
                    val busDepartures =
                        selectedTimeTable?.getDisplayDepartureForBus(items)
                    if (busDepartures != null && !busDepartures.isEmpty()) {
                        if (busDepartures.size >= 1) {
                            fragment.filterKindAndDest = items
                            fragment.holidayView?.isRefreshed = false
                            fragment.holidaySubView?.isRefreshed = false
                            fragment.weekdayView?.isRefreshed = false
                            fragment.weekdaySubView?.isRefreshed = false
                            fragment.saturdayView?.isRefreshed = false
                            fragment.saturdaySubView?.isRefreshed = false

                            // Only the slot for the current tab type keeps the filtered list; the
                            // other slots are set to null, dropping lists built under the previous
                            // filter. Type 4 fills holiday, 2 saturday, 10 extra (whose two views
                            // are also marked), and any other value weekday.
                            when (fragment.tabType) {
                                4 -> {
                                    fragment.weekdayDepartures = null
                                    fragment.saturdayDepartures = null
                                    fragment.holidayDepartures = busDepartures
                                    fragment.extraDepartures = null
                                }
                                2 -> {
                                    fragment.weekdayDepartures = null
                                    fragment.saturdayDepartures = busDepartures
                                    fragment.holidayDepartures = null
                                    fragment.extraDepartures = null
                                }
                                10 -> {
                                    fragment.extraView?.isRefreshed = false
                                    fragment.extraSubView?.isRefreshed = false
                                    fragment.weekdayDepartures = null
                                    fragment.saturdayDepartures = null
                                    fragment.holidayDepartures = null
                                    fragment.extraDepartures = busDepartures
                                }
                                else -> {
                                    fragment.weekdayDepartures = busDepartures
                                    fragment.saturdayDepartures = null
                                    fragment.holidayDepartures = null
                                    fragment.extraDepartures = null
                                }
                            }

                            // The adapter gets the filtered list with the selected date and the
                            // current time from Calendar.getInstance().
                            fragment.adapter?.updateDepartures(
                                busDepartures,
                                fragment.selectedDate,
                                Calendar.getInstance(),
                            )
                            fragment.updateView()
                            fragment.refreshTimetables()
                            dialog.dismiss()
                        }
                    } else {
                        // No departure is left: the empty state is shown, the stored filter is
                        // kept and the dialog stays open.
                        fragment.showEmptyState(false)
                    }
                }
            }
        }
        // Runs on every click, even when the fragment has no activity.
        fragment.refreshOptionsMenu()
        fragment.refreshTimetables()
    }
}
