/*
 * Supplies the two tabs of the timetable screen, search and memo list, together with their titles.
 * getItem returns a fragment from fragmentCache, else one of the right type already in
 * fragmentManager, else a new one, so each position keeps a single instance. Only the current
 * tab's fragment is resumed; the other stays at most started.
 */
package app.transit.list

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableMemoListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTopFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class TimeTableTabAdapter(val fragmentManager: FragmentManager)
    : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var fragmentCache = SparseArray<Fragment>()

    /**
     * Reads through getItem, so it builds and caches the memo fragment if none exists yet. getItem
     * only fills position 1 with a TimeTableMemoListFragment, which makes the cast hold.
     */
    val memoListFragment: TimeTableMemoListFragment
        get() = getItem(1) as TimeTableMemoListFragment

    override fun getCount(): Int {
        return 2
    }

    override fun getItem(position: Int): Fragment {

        val fragment: Fragment? = fragmentCache[position]
        if (fragment != null) {
            return fragment
        }

        val foundFragment = fragmentManager.fragments
                .firstOrNull { f ->
                    when (position) {
                        0 -> {
                            f is TimeTableTopFragment
                        }
                        1 -> {
                            f is TimeTableMemoListFragment
                        }
                        else -> {
                            false
                        }
                    }
                }

        if (foundFragment != null) {
            fragmentCache.put(position, foundFragment)
            return foundFragment
        }

        val newFragment = when (position) {
            0 ->
                TimeTableTopFragment().apply {
                    // Given an empty Bundle rather than none, so its arguments are never null.
                    this.arguments = Bundle()
                }
            1 -> {
                TimeTableMemoListFragment().also {
                    val args = Bundle()
                    // A newly built memo tab gets both flags set to false.
                    args.putBoolean("IS_EDIT", false)
                    args.putBoolean("IS_DATA_ORGANIZATION", false)
                    it.arguments = args
                }
            }
            else ->
                // 想定外の位置では検索タブを返す
                TimeTableTopFragment().apply {
                    this.arguments = Bundle()
                }
        }
        // Cached so later calls, including memoListFragment, get this same instance.
        fragmentCache.put(position, newFragment)
        return newFragment

    }

    override fun getPageTitle(position: Int): CharSequence {
        // Positions other than 0 and 1 get an empty title.
        return when (position) {
            0 -> {
                ResourceTimeUtils.getStringRes(R.string.label_tab_timetable_search)
            }
            1 -> {
                ResourceTimeUtils.getStringRes(R.string.label_tab_timetable_memo)
            }
            else -> {
                ""
            }
        }
    }
}
