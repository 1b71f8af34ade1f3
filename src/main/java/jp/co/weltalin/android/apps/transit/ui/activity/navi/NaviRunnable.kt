package jp.co.weltalin.android.apps.transit.ui.activity.navi

import app.databinding.TabPagerBinding2
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexTabFragment

/**
 * Posted on a tab layout once its pager has an adapter. Kind 1: the melribex tab screen's tabs are
 * joined to its pager, one tab per page with the adapter's page titles.
 */
class NaviRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val fragment = target as MelribexTabFragment
        val binding = fragment.getBinding() as TabPagerBinding2
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }
}
