/*
 * Supplies the four tabs of the top navigation screen and their titles. getItem looks for a
 * position's fragment in three places, in order. First it checks fragmentCache. Then it checks the
 * fragments fragmentManager already holds, matched by type for that position. Only if both fail
 * does it build a new one. Each position therefore keeps returning one instance, and fragments the
 * manager restored are reused. Only newly built fragments receive action, myrouteDbTime and
 * isDefaultTab.
 */
package app.transit.list

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.MyRouteFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteMemoFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchHistoryListFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.ads.measurement.ScreenLogger

/**
 * TOP画面（ナビ）のタブ表示に使うアダプタクラス
 */

class NaviPagerAdapter(val fragmentManager: FragmentManager,
                       val action : String?,
                       val myrouteDbTime : Long,
                       val isDefaultTab: Boolean)
    : FragmentPagerAdapter(fragmentManager) {

    /**
     * Maps a position to its fragment. getItem fills it, and entries are never removed.
     */
    val fragmentCache = SparseArray<Fragment>()

    companion object {
        // Shared by all instances and filled once, when the companion object is initialised.
        val titleResIds: SparseArray<Int> = SparseArray()

        init {
            titleResIds.put(0, R.string.top_navi_input_title)
            titleResIds.put(1, R.string.top_navi_route_memo_title)
            titleResIds.put(2, R.string.top_navi_myroute_title)
            titleResIds.put(3, R.string.top_navi_history_title)
        }
    }

    override fun getCount(): Int {
        return 4
    }

    override fun getItem(i: Int): Fragment {
        val fragment: Fragment? = fragmentCache[i]
        if (fragment != null) {
            return fragment
        }

        // The first fragment of the matching type wins, whatever tag it has in the manager.
        val foundFragment = fragmentManager.fragments
                .firstOrNull { f ->
                    when (i) {
                        0 -> {
                            f is NaviSearchFragment
                        }
                        1 -> {
                            f is RouteMemoFragment
                        }
                        2 -> {
                            f is MyRouteFragment
                        }
                        3 -> {
                            f is SearchHistoryListFragment
                        }
                        else -> {
                            false
                        }
                    }
                }

        if (foundFragment != null) {
            fragmentCache.put(i, foundFragment)
            return foundFragment
        }

        val newFragment = when (i) {
            // A null or other action makes both flags false. For example, ACTION_VIEW gives false
            // for the first flag and true for the second.
            0 ->
                NaviSearchFragment.newInstance(Intent.ACTION_CREATE_SHORTCUT == action,
                        Intent.ACTION_VIEW == action,
                        isDefaultTab)
            1 -> {
                RouteMemoFragment.newInstance(false)
            }
            2 -> {
                MyRouteFragment().also { frag ->
                    if (myrouteDbTime != 0L) {
                        ScreenLogger.logLocationPush(frag.activity,
                                "open",
                                "myroute")
                        val bundle = Bundle().apply {
                            putLong("KEY_MYROUTE_DB_TIME", myrouteDbTime)
                        }
                        frag.arguments = bundle
                    }
                }
            }
            3 -> {
                SearchHistoryListFragment().also {
                    val args = Bundle().apply {
                        putBoolean("IS_EDIT", false)
                    }
                    it.arguments = args
                }
            }
            else ->
                // 想定外の位置では入力タブを返す
                NaviSearchFragment.newInstance(false,
                        false,
                        isDefaultTab)
        }
        // Cached so later calls return this same instance instead of building another.
        fragmentCache.put(i, newFragment)
        return newFragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Positions outside 0 to 3 fall back to the input tab title.
        val resId = titleResIds.get(position, R.string.top_navi_input_title)
        return ResourceTimeUtils.getStringRes(resId)
    }
}
