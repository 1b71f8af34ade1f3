/*
 * Handles the result of a timetable request for a TimeTableDetailFragment, reading and changing
 * that fragment's fields directly rather than returning anything. A successful body is turned into
 * TimeTableData by the TimeTableRequestBuilder using typeMap. That data is completed from the
 * fragment's station, stored in one of the fragment's per-date-kind slots and shown by selecting
 * the matching tab. A failure maps the exception to an error title and may show a dialog;
 * otherwise it passes the title to the fragment and redraws the current tab. A non-empty mFrom
 * changes both paths.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.text.TextUtils
import android.view.View
import app.dialogs.DialogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.timetable.TimeTableRequestBuilder
import collection.CollectionUtils
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.exception.ApiConnectionException
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import timetable.RefreshableTimetableView

class RailDirectionCallback(
    private val activity: TimeTableDetailFragment,
    private val mFrom: String?,
    val parser: TimeTableRequestBuilder,
    val typeMap: HashMap<*, *>
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable?) {
        // Both callbacks stop here once the fragment has no host activity, since every later step
        // shows dialogs or touches its views.
        if (activity.activity == null) {
            return
        }

        // Stays empty for any other throwable; then no dialog is shown, and only the
        // selectedPosition check below decides whether the view is refreshed.
        var errorTitle = ""
        when (t) {
            is ApiFailException -> {
                errorTitle = t.code.toString()
            }
            is ApiConnectionException -> {
                errorTitle = ResourceTimeUtils.getStringRes(R.string.timetable_error_offline)
            }
        }

        val hasError = (!TextUtils.isEmpty(errorTitle)
            && (errorTitle == ResourceTimeUtils.getStringRes(R.string.timetable_error) || errorTitle == ResourceTimeUtils.getStringRes(R.string.timetable_error_busstop)
            || errorTitle == ResourceTimeUtils.getStringRes(R.string.timetable_error_busstop_not_exist)))
        if (hasError) {
            // A matching title ends at the one-button dialog only with a non-empty mFrom and
            // closeOnError unset; every other matching case falls through and shows the title in
            // the fragment.
            if (!TextUtils.isEmpty(mFrom) && !activity.closeOnError) {
                DialogHelper.showOneButtonDialog(
                    activity.activity!!,
                    ResourceTimeUtils.getStringRes(R.string.timetable_error_label),
                    ResourceTimeUtils.getStringRes(R.string.button_close), null
                )
                return
            }
        } else if (!TextUtils.isEmpty(errorTitle) && errorTitle == ResourceTimeUtils.getStringRes(R.string.timetable_error_nothing)) {
            // This dialog does not end the method: the title is still passed to setErrorMessage
            // and the tabs are redrawn below.
            if (activity.activity != null) {
                DialogHelper.showMessageWithCancel(
                    activity.activity!!, ResourceTimeUtils.getStringRes(R.string.timetable_error_nothing_label),
                    ResourceTimeUtils.getStringRes(R.string.timetable_error_nothing_title),
                    CancelListener(activity), CloseListener(activity)
                )
            }
        } else if (activity.selectedPosition != -1) {
            // When a position was selected, a failure only clears that selection and leaves the
            // current view as it is.
            activity.selectedPosition = -1
            return
        }
        activity.setErrorMessage(errorTitle)

        // Without mFrom and with no tab type chosen yet (-1), the tab type is taken from today's
        // date so selectTab has a kind to select.
        if (TextUtils.isEmpty(mFrom) && activity.tabType == -1 && activity.closeOnError) {
            activity.tabType = TimeTableDetailFragment.toDateKind(Calendar.getInstance())
        }
        activity.selectTab(
            activity.currentTab, activity.tabType
        )
        activity.refreshList()
        // The adapter is taken from whatever view the tab host shows after selectTab and
        // refreshList have run.
        activity.adapter = activity.tabHost?.currentView as RefreshableTimetableView
        activity.updateView()
        // closeOnError is consumed by the first failure handled, so later failures take the
        // non-closing paths above.
        if (activity.closeOnError) {
            activity.closeOnError = false
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (activity.activity == null) {
            return
        }

        val hashMap = response.body()

        // A null body leaves parseData null; railId and dirRangeId below are then set to null and
        // every display update is skipped.
        val parseData: TimeTableData? = if (hashMap != null) {
            parser.fetchTimeTable(hashMap, typeMap as Map<String, String>)
        } else {
            null
        }

        val station = activity.station
        if (station != null) {
            // A missing gId is looked up in the station's rail groups. The group whose first
            // component equals the parsed direction supplies its third component: direction "X"
            // against a group ("X", _, "g1") sets gId to "g1". Only the first match is used.
            if (parseData?.gId == null) {
                if (!TextUtils.isEmpty(parseData?.direction) && !CollectionUtils.isEmpty(station.railDirection)) {
                    for ((id, _, gid) in station.railDirection.filterIsInstance<RailGroup>()) {
                        if (parseData?.direction == id) {
                            if (parseData != null) {
                                parseData.gId = gid
                            }
                            break
                        }
                    }
                }
            }
        }

        activity.railId = parseData?.railId

        val dirRangeId = parseData?.dirRangeId
        activity.dirRangeId = dirRangeId
        // A fixed range is left alone; otherwise the range follows the rail and direction-range
        // ids, even when both are null.
        if (!activity.mRangeFixed) {
            activity.setRange(activity.railId, dirRangeId)
        }
        if (parseData != null) {
            activity.contentState = TimeTableDetailFragment.ContentState.NONE
            parseData.toName = activity.destinationName
            if (!TextUtils.isEmpty(activity.station?.name)) {
                // A station name "A/B" splits into two parts and "B" becomes busCompanyName. "A"
                // alone or "A/B/C" leaves it unset, and the empty part from a trailing "/" is
                // dropped before counting.
                val viaArray = activity.station?.name?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (viaArray != null && viaArray.size == 2 && !TextUtils.isEmpty(viaArray[1])) {
                    parseData.busCompanyName = viaArray[1]
                }
            }

            var dateKind: Int
            // dateKind picks both the storage slot and the tab. A non-empty mFrom forces 10;
            // otherwise a non-zero parsed dateKind wins, then the numeric kind string, then
            // today's kind. For example, dateKind 0 with kind "4" gives 4, so the data goes to
            // dataFor4.
            if (!TextUtils.isEmpty(mFrom)) {
                dateKind = 10
            } else {
                val kind = parseData.kind
                dateKind = if (parseData.dateKind != 0) {
                    parseData.dateKind
                } else if (kind != null && kind.isNotEmpty()) {
                    kind.toInt()
                } else {
                    TimeTableDetailFragment.toDateKind(Calendar.getInstance())
                }
            }
            when (dateKind) {
                2 -> activity.dataFor2 = parseData
                4 -> activity.dataFor4 = parseData
                10 -> activity.dataFor10 = parseData
                else -> activity.dataDefault = parseData
            }
            activity.tabType = dateKind
            // A false result from selectTab switches the fragment to its empty state.
            if (!activity.selectTab(activity.currentTab, dateKind)) {
                activity.showEmptyState(true)
            }
            // Color mode only tints the divider from the numeric color code; bindData runs only
            // outside color mode.
            if (activity.isColorMode) { // カラー表示モード
                val color = parseData.color
                if (!color.isNullOrEmpty()) {
                    activity.binding?.dividerView?.setBackgroundColor(NaviRouteUtils.parseColorCode(color.toInt()))
                }
            } else {
                activity.bindData(parseData)
            }
            activity.applyStopName(mFrom)
            if (activity.balloonHelper != null) {
                activity.balloonHelper?.state = 1
            }
            activity.refreshTabs()
            // The tab content is made visible and contentLayout hidden before finishLoading and
            // updateView run.
            activity.binding?.let { binding ->
                binding.root.findViewById<View>(android.R.id.tabcontent).visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            }
            activity.finishLoading()
            activity.updateView()
        }
    }

}
