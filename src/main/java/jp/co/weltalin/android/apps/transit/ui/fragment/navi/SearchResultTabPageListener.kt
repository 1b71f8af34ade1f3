package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import androidx.viewpager.widget.ViewPager

class SearchResultTabPageListener(val fragment: SearchResultTabFragment) : ViewPager.OnPageChangeListener {
    /**
     * The scroll state is written to unreadCount, and the selected position to badgeCount below.
     */
    override fun onPageScrollStateChanged(state: Int) {
        fragment.viewModel.value.unreadCount.value = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // nop
    }

    override fun onPageSelected(position: Int) {
        fragment.viewModel.value.badgeCount.value = position
    }
}
