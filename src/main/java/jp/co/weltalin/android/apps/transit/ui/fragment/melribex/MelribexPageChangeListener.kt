/*
 * Reacts to tab changes in MelribexTabFragment's ViewPager. On each selection it shows the bottom
 * menu of the host activity when that activity is a Transit. It then logs a tab click from the
 * matching child fragment and refreshes the page. The scroll callbacks do nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import app.databinding.TabPagerBinding2
import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.adapter.MelribexPage

class MelribexPageChangeListener(val fragment: MelribexTabFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    @SuppressLint("BinaryExpressionWithActivity")
    override fun onPageSelected(position: Int) {
        val holder = (fragment.activity as? Transit)
        holder?.showBottomMenu()
        // click log
        this.fragment.let {
            // The page index maps to a MelribexPage, and its ordinal plus one picks the branch. An
            // index that maps to null, or any result other than 1 or 2, logs nothing.
            when (MelribexPage.fromIndex(position)?.ordinal?.plus(1)) {
                1 -> {
                    // The click is logged only when a child of the expected type is already added,
                    // found by scanning childFragmentManager.fragments.
                    val melribexFlightFragment = it.childFragmentManager.fragments.any { item: Fragment ->
                        item is MelribexFlightFragment && item.isAdded
                    }
                    if (melribexFlightFragment) {
                        val fragment = it.childFragmentManager.fragments
                            .find { item -> item is MelribexFlightFragment && item.isAdded } as? MelribexFlightFragment
                        // Page 1 logs through MelribexFlightFragment's customLogger with
                        // "trininfo"; page 2 logs through MelribexFragment's logger with
                        // "flgtinfo".
                        fragment?.customLogger?.logClick(
                            "hdtab",
                            "trininfo",
                            "0"
                        )
                    }
                }
                2 -> {
                    val melribexFlightFragment = it.childFragmentManager.fragments.any { item: Fragment ->
                        item is MelribexFragment && item.isAdded
                    }
                    if (melribexFlightFragment) {
                        val fragment = it.childFragmentManager.fragments
                            .find { item -> item is MelribexFragment && item.isAdded } as? MelribexFragment
                        fragment?.logger?.logClick(
                            "hdtab",
                            "flgtinfo",
                            "0"
                        )
                    }
                }
            }
        }
        // The refreshed page is the ViewPager's current item rather than the position argument,
        // and refreshPage's result is stored in loaded. The binding must be a TabPagerBinding2 or
        // the cast throws.
        fragment.loaded = fragment.refreshPage((fragment.binding as TabPagerBinding2).viewPager.currentItem)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
