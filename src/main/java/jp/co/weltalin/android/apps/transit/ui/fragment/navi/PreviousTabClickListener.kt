/*
 * Moves the parent SearchResultTabFragment's pager back one page; it does nothing when the parent
 * is another type or routeIndex is already 0.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View

/**
 * 一つ前のルートのタブに切り替えるクリックリスナーです。<br></br>
 */
class PreviousTabClickListener(val fragment: SearchResultDetailFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val tabFragment = fragment.parentFragment as? SearchResultTabFragment ?: return
        if (fragment.routeIndex == 0) return
        val tabBinding = tabFragment.binding!!
        tabBinding.tabPager.currentItem = tabFragment.binding!!.tabPager.currentItem - 1
    }

}
