package jp.co.weltalin.android.apps.transit.ui.activity.navi

import app.databinding.TabPagerBinding2
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabFragment

/**
 * Posted on a tab layout once its pager has an adapter. Kind 1: the melribex tab screen's tabs are
 * joined to its pager, one tab per page with the adapter's page titles, and the page shown loads, which the
 * screen's onResume, run before the pager had its pages, could not do. A view destroyed before it runs is left alone.
 */
class NaviRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val fragment = target as MelribexTabFragment
        if (fragment.view == null) return
        val binding = fragment.getBinding() as TabPagerBinding2
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        if (!fragment.loaded) fragment.loaded = fragment.refreshPage(binding.viewPager.currentItem)
    }
}
