/*
 * Reacts to the timetable pager: scroll events are ignored, and selecting a page records whether a
 * sync result is pending and, on page 1, asks the memo list fragment to show its appeal once
 * resumed.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.launch

internal class TimeTableTabPageChangeListener(private val tabFragment: TimeTableTabFragment) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(value: Int) {
        // 処理なし
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        // 何もしない
    }

    override fun onPageSelected(position: Int) {
        val fragment = tabFragment
        // binding!! means this must only run while the fragment's view binding exists.
        fragment.hasPendingSyncResult =
            fragment.onPageBackPressed(fragment.binding!!.tabViewPager.currentItem)
        if (position == 1) {
            val shouldOpenUploadDialog =
                fragment.shouldOpenUploadDialog() || fragment.shouldSyncFirstTime()
            val adapter = fragment.pagerAdapter
            if (adapter != null) {
                val memoListFragment = adapter.memoListFragment
                val isFirst = fragment.shouldSyncFirstTime()
                // The flags are read now, but the appeal runs in the memo fragment's
                // lifecycleScope, so it is cancelled if that fragment is destroyed first.
                memoListFragment.lifecycleScope.launch {
                    memoListFragment.onTabSelectedAppeal(
                        shouldOpenUploadDialog,
                        isFirst
                    )
                }
            }
        }
    }
}
