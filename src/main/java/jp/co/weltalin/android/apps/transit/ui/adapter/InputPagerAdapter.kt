package jp.co.weltalin.android.apps.transit.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.input.LocationInputFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.input.MySpotFragment

/**
 * The input screen's tab pages, in the order of the tab list for the page type. Each page's
 * fragment is made once, so the activity's getItem reaches the fragment the pager shows.
 */
class InputPagerAdapter(
    fm: FragmentManager,
    private val pageType: InputActivity.PageType,
    private val target: String,
    private val conditions: ConditionData?,
    private val callback: () -> Unit,
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    enum class TabType(val tabIconId: Int, val titleId: Int) {
        HISTORY(R.drawable.icn_history_station, R.string.label_title_history),
        LOCATION(R.drawable.icn_input_type_current, R.string.label_here),
        HOME(R.drawable.icn_input_type_home, R.string.label_home),
        STATION(R.drawable.icn_input_type_station, R.string.label_station),
        BUS(R.drawable.icn_input_type_busstop, R.string.label_busstop),
        SPOT(R.drawable.icn_input_type_spot, R.string.label_spot),
    }

    private val tabs: List<TabType> = when (pageType) {
        InputActivity.PageType.SPOT_SEARCH -> TABS_SPOT_SEARCH
        InputActivity.PageType.SPOT_ONLY -> TABS_SPOT_ONLY
        // The spot page is the last one, so the other pages keep the default list's indexes.
        InputActivity.PageType.NO_SPOT -> TABS_DEFAULT - TabType.SPOT
        else -> TABS_DEFAULT
    }

    private val pages: List<Fragment> = tabs.map { createPage(it) }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]

    private fun createPage(type: TabType): Fragment {
        val fragment = when (type) {
            TabType.HISTORY -> InputHistoryFragment()
            TabType.LOCATION -> LocationInputFragment()
            else -> MySpotFragment()
        }
        fragment.arguments = Bundle().apply {
            putSerializable("condition", conditions)
            putString("target", target)
            putSerializable("type", pageType)
        }
        return fragment
    }

    companion object {
        // Only the tabs whose pages the tree holds: history, nearby places and registered spots.
        @JvmField
        val TABS_DEFAULT: List<TabType> = listOf(TabType.HISTORY, TabType.LOCATION, TabType.SPOT)

        @JvmField
        val TABS_SPOT_SEARCH: List<TabType> = listOf(TabType.HISTORY, TabType.LOCATION, TabType.SPOT)

        // The spot-only page hides the tab row and shows the history page alone.
        @JvmField
        val TABS_SPOT_ONLY: List<TabType> = listOf(TabType.HISTORY)

        @JvmField
        val defaultTabs: List<TabType> = TABS_DEFAULT

        @JvmField
        val spotTabs: List<TabType> = TABS_SPOT_SEARCH
    }
}
