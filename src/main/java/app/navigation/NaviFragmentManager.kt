package app.navigation

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.co.weltalin.android.apps.transit.R

/**
 * Shows the pages of Transit's tabs in R.id.main_content. Each page opened with replace goes on the
 * back stack, its entry named by the fragment's tag; a tab switch drops the pages of the former tab
 * and starts the stack again with the tab's root fragment.
 */
class NaviFragmentManager(val fragmentManager: FragmentManager, val activity: FragmentActivity) {

    /** The root fragment kept for a tab of the bottom menu. */
    class Tab {
        var fragment: Fragment? = null
    }

    val tabs = SparseArray<Tab>().apply {
        for (id in intArrayOf(R.id.home, R.id.spot, R.id.time_table, R.id.melribex, R.id.timer)) {
            put(id, Tab())
        }
    }

    var currentId = R.id.home

    fun replace(tabId: Int, fragment: Fragment) {
        val tag = fragment.javaClass.name + fragmentManager.backStackEntryCount
        fragmentManager.beginTransaction()
            .replace(R.id.main_content, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
        currentId = tabId
    }

    fun show(fragment: Fragment) {
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replace(currentId, fragment)
    }

    /** Goes back one page; false when only the first page of the screen is left. */
    fun popBackStack(immediate: Boolean): Boolean {
        if (fragmentManager.backStackEntryCount <= 1) {
            return false
        }
        if (immediate) {
            fragmentManager.popBackStackImmediate()
        } else {
            fragmentManager.popBackStack()
        }
        return true
    }
}
