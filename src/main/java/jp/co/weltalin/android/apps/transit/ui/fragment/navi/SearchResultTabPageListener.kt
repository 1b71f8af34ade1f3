package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import androidx.viewpager.widget.ViewPager
import jp.co.weltalin.android.apps.transit.ui.viewmodel.BadgeCountViewModel

class SearchResultTabPageListener(val fragment: SearchResultTabFragment) : ViewPager.OnPageChangeListener {
    /**
     * The scroll state is written to unreadCount, and the selected position to badgeCount below.
     * Both casts assume the view model value is a BadgeCountViewModel.
     */
    override fun onPageScrollStateChanged(state: Int) {
        (fragment.viewModel.value as BadgeCountViewModel).unreadCount.value = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // nop
    }

    override fun onPageSelected(position: Int) {
        (fragment.viewModel.value as BadgeCountViewModel).badgeCount.value = position
    }
}
