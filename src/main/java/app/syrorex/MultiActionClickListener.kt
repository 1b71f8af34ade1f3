/*
 * Routes one click to one of three actions chosen by kind. The first opens the syrorex search
 * screen, prefilled from the route title. The second reveals up to ten more hidden bus-stop rows
 * in a station list. The third passes an ad's opt-out URL to its feedback callback. Each branch
 * reads and writes fields directly on the target object, which is the only state involved.
 */
package app.syrorex

import android.content.Intent
import android.view.View
import app.ads.measurement.ScreenLogger
import ads.feedback.AdView
import app.mimelia.PageViewParam
import feedback.inbanner.OpinionLinkBinder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchSyrorexActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * kind 0 needs a SearchResultSyrorexEditActivity, 1 a StationInfoListFragment, and any other value
 * an OpinionLinkBinder. A wrong target type fails the cast.
 */
class MultiActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as SearchResultSyrorexEditActivity
                val syrorexSearchIntent = Intent(activity, SearchSyrorexActivity::class.java)
                // A null or empty title skips prefilling. Otherwise the title is split using the
                // double-arrow label text as a regex. Only an exact two-part result, such as
                // "Start<arrow>Goal" giving start "Start" and goal "Goal", fills both extras; any
                // other count opens the search with no prefill.
                activity.routeTitle?.let { title ->
                    if (title.isNotEmpty()) {
                        val arrowText = ResourceTimeUtils.getStringRes(R.string.label_double_arrow)
                        val regex = Regex(arrowText)
                        val arrowValues = regex.split(title, 0).toTypedArray()
                        if (arrowValues.size == 2) {
                            syrorexSearchIntent.putExtra(
                                ResourceTimeUtils.getStringRes(R.string.key_condition_start_name),
                                arrowValues[0]
                            )
                            syrorexSearchIntent.putExtra(
                                ResourceTimeUtils.getStringRes(R.string.key_condition_goal_name),
                                arrowValues[1]
                            )
                        }
                    }
                }
                // The request code comes from a resource integer, so the search screen's result
                // returns to this activity under that code.
                activity.startActivityForResult(
                    syrorexSearchIntent,
                    activity.resources.getInteger(R.integer.req_code_for_syrorex_search)
                )
            }
            1 -> {
                val fragment = target as StationInfoListFragment
                // screenLogger must be non-null here, or the !! throws before any rows are shown.
                fragment.screenLogger!!.logClick("more", "bus", "0")
                // 続きを表示する
                var index = fragment.maxListItems
                // At most ten more rows are shown, starting at the current maxListItems. For
                // example, with maxListItems 10 and 14 child rows, rows 10 to 13 become visible
                // and maxListItems ends at 14.
                val maxViews = index + 10
                while (index < maxViews && fragment.binding.busstopList.getChildAt(index) != null) {
                    fragment.binding.busstopList.getChildAt(index).visibility = View.VISIBLE
                    // maxListItems is updated after each row, so it equals the number of rows
                    // shown so far even when the loop stops early at a missing child.
                    fragment.maxListItems = ++index
                }
                // busResultInfo must be non-null. The button hides once its count is at most the
                // new bound, for example count 18 with bound 20. Otherwise a fresh screen logger
                // for the candidate-timetable page replaces the old one before the more-log is
                // sent.
                if (fragment.busResultInfo!!
                    .count <= maxViews
                ) {
                    // MAXまでロードしたのでアクションを隠す
                    fragment.binding.busstopMoreButton.visibility = View.GONE
                } else {
                    fragment.screenLogger =
                        ScreenLogger(fragment.activity, PageViewParam.listTimetblCandidate)
                    fragment.sendMoreLog(arrayOf("bus"), intArrayOf(0))
                }
            }
            else -> {
                val activity = target as OpinionLinkBinder
                // The binder's listener layout must be an AdView, and when no callback is set the
                // click has no effect.
                val adView = activity.listener.layout as AdView
                val callback = adView.callback
                if (callback != null) {
                    callback.onFailed(adView.feedbackData.optoutUrl)
                }
            }
        }
    }
}
