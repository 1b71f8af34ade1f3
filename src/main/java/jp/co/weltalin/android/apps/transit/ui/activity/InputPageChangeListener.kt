/*
 * Acts only on page selection: it moves the view pager to the chosen page, then has the input
 * activity create its log tracker before sending the page log; the scroll callbacks are left
 * empty.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import androidx.viewpager.widget.ViewPager
import app.databinding.InputSuggestTabsBinding

class InputPageChangeListener(
    private val binding: InputSuggestTabsBinding, private val inputActivity: InputActivity
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        binding.viewPager.currentItem = position
        inputActivity.createLogTracker()
        inputActivity.sendPageLog()
    }
}
