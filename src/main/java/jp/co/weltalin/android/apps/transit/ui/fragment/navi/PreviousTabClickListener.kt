package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View

/**
 * 一つ前のルートのタブに切り替えるクリックリスナーです。<br></br>
 */
class PreviousTabClickListener(val fragment: SearchResultDetailFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val tabHolder = fragment.tabHolder ?: return
        // The first route has no tab before it, so the view pager is left unchanged.
        if (fragment.routeIndex == 0) return
        val tabFragment = tabHolder.a as SearchResultTabFragment
        val tabBinding = tabFragment.binding!!
        tabBinding.viewPager.currentItem = tabFragment.binding!!.viewPager.currentItem - 1
    }

}
