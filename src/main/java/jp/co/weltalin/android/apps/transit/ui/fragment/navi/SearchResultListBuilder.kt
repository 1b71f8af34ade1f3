/*
 * Rebuilds the fragment's route list from its current navi result. It clears the list, adds one
 * SearchResultListItemView per feature, and may add an ad row and a crowd caution header before
 * making the list visible. The fragment's binding, naviResult and conditionData must all be
 * non-null when populateList runs. The same months and syrorexModes lists are passed to each row's
 * click listener while the loop is still filling them.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import app.ad.ui.SearchResultListRowBucketId
import android.view.View
import android.widget.LinearLayout
import app.ui.listener.SearchResultClickListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.navi.list.SearchResultListItemView
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils

internal class SearchResultListBuilder(
    private val fragment: NaviFragment,
    private val clearResultList: Boolean,
    private val isOnReload: Boolean,
) {
    fun populateList(rowBucketId: SearchResultListRowBucketId) {
        val binding = fragment.binding!!
        val result = fragment.naviResult!!
        val features = result.features
        val dict = NaviDataUtils.buildStationMap(result.dictionary)
        val cond = fragment.conditionData!!
        val resultInfo = result.resultInfo
        val isSyrorexSetting = fragment.isSyrorexSetting
        val parent = binding.routeList

        parent.removeAllViews()

        val months = arrayListOf<Int>()
        val syrorexModes = arrayListOf<Int>()
        var hasRealTimeCrowdCaution = false
        for ((i, feature) in features.withIndex()) {
            // The ad row is placed before the third result
            if (features.size >= 3) {
                // Only bucket id "1" gets an ad row, and only when there are three or more
                // features; with five features the children become rows 0 and 1, then the ad, then
                // rows 2, 3 and 4.
                if (rowBucketId.bucketId == "1" && i == 2) {
                    val adView = parent.adView
                    parent.addView(adView)
                    adView.bindBucketId(rowBucketId.bucketId)
                    parent.hasAdView = true
                }
            }
            val view = SearchResultListItemView(parent.getContext(), null, 0)
            parent.addView(view)
            // Feature ids are renumbered from 1 in list order, overwriting any earlier id.
            feature.id = i + 1
            val monthAndSyrorexMode = view.bindFeature(dict, feature, cond, isOnReload, resultInfo, isSyrorexSetting)
            view.tag = i
            view.setOnClickItemListener(SearchResultClickListener(parent, months, syrorexModes))
            // A row that returns null adds nothing, so the two lists can be shorter than the
            // number of rows.
            if (monthAndSyrorexMode != null) {
                months.add(monthAndSyrorexMode.first)
                syrorexModes.add(monthAndSyrorexMode.second)
            }
            if (clearResultList) {
                // The animation is chosen by the row index and is only applied when the list is
                // being cleared.
                view.startAnimation(NaviFragment.createResultAnimation(i))
            }
            if (!hasRealTimeCrowdCaution) {
                val crowdIcon = view.binding.crowdIcon
                val tag = crowdIcon.tag as Int?
                if (crowdIcon.visibility == View.VISIBLE && tag!! == R.drawable.icn_realtime_crowd_lv2plus_m) {
                    hasRealTimeCrowdCaution = true
                }
            }
        }
        if (hasRealTimeCrowdCaution) {
            // The caution view goes at index 0, above any ad row and every route row.
            parent.addView(View.inflate(parent.getContext(), R.layout.view_realtime_congestion_caution, null) as LinearLayout, 0)
        }

        fragment.binding!!.routeList.visibility = View.VISIBLE
    }
}
