package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View

class NextTabClickListener(private val detailFragment: SearchResultDetailFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Does nothing until the tab holder exists; the check below keeps the pager from moving
        // past the last tab.
        val holder = detailFragment.tabHolder ?: return
        // The last tab has no next tab to move to
        if (detailFragment.tabPosition == detailFragment.tabCount - 1) return
        val tabFragment = holder.a_6 as SearchResultTabFragment
        tabFragment.binding!!.tabPager.setCurrentItem(tabFragment.binding!!.tabPager.getCurrentItem() + 1)
    }
}
