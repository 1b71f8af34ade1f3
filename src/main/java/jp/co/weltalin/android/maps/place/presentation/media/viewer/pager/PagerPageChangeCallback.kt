package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager

import androidx.viewpager2.widget.ViewPager2

/** Hands the pager's page selections and scroll states to the given functions. */
class PagerPageChangeCallback(
    private val onPageSelected: (Int) -> Unit = {},
    private val onPageScrollStateChanged: (Int) -> Unit = {},
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        onPageSelected.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged.invoke(state)
    }
}
