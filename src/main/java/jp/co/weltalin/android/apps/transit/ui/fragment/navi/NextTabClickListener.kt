/*
 * Advances the parent SearchResultTabFragment's pager by one page; it does nothing when the parent
 * is another type or this detail's routeIndex is the last page.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View

class NextTabClickListener(private val detailFragment: SearchResultDetailFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val tabFragment = detailFragment.parentFragment as? SearchResultTabFragment ?: return
        // The last tab has no next tab to move to
        if (detailFragment.routeIndex == tabFragment.binding!!.tabPager.adapter!!.count - 1) return
        // Moves from the current page, not from routeIndex.
        tabFragment.binding!!.tabPager.setCurrentItem(tabFragment.binding!!.tabPager.getCurrentItem() + 1)
    }
}
