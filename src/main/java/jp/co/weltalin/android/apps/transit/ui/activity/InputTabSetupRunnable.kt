/*
 * Links the tab layout to the view pager, then gives each tab a custom view whose icon and title
 * come from the tab list matching the activity's pageType. SPOT_SEARCH and SPOT_ONLY each have
 * their own list, and every other page type uses TABS_DEFAULT.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.widget.ImageView
import android.widget.TextView
import app.databinding.InputSuggestTabsBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.adapter.InputPagerAdapter

class InputTabSetupRunnable(
    private val binding: InputSuggestTabsBinding,
    private val activity: InputActivity
) : Runnable {
    override fun run() {
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        var i = 0
        // The loop is bounded by the adapter's page count. list[i] therefore needs the chosen tab
        // list to have at least that many entries, or it throws IndexOutOfBoundsException.
        val count = activity.mAdapter.getCount()
        while (true) {
            if (i >= count) {
                return
            }
            val tabAt = activity.mBinding.tabLayout.getTabAt(i)
            // A tab index with no tab is skipped and gets no custom view.
            if (tabAt != null) {
                val inflater = activity.mInflater
                val view = inflater.inflate(R.layout.view_tab, null)
                tabAt.customView = view
                val list: List<InputPagerAdapter.TabType> = when (activity.pageType) {
                    InputActivity.PageType.SPOT_SEARCH -> InputPagerAdapter.TABS_SPOT_SEARCH
                    InputActivity.PageType.SPOT_ONLY -> InputPagerAdapter.TABS_SPOT_ONLY
                    else -> InputPagerAdapter.TABS_DEFAULT
                }
                val type = list[i]
                val imageView = view.findViewById<ImageView>(R.id.tab_icon)
                imageView.setImageResource(type.tabIconId)
                val titleView = view.findViewById<TextView>(R.id.tab_title)
                titleView.setText(type.titleId)
            }
            i++
        }
    }
}
