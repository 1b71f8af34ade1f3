/*
 * Sets up scroll-driven views once the result scroll view is laid out. It removes itself first so
 * it runs only once, gives the taxi, near-me and bottom ad views the initial scroll state, then
 * keeps taxi and near-me updated on every scroll.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView

/**
 * スクロールビューが表示される
 */
class SearchResultScrollListener(val fragment: SearchResultListFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val binding = fragment.binding!!

        // リスナー解除
        binding.searchResultListScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val scroll = binding.searchResultListScrollView

        binding.taxi.onScrollChange(scroll)
        binding.nearMe.observeScroll(scroll) { NaviFragment.sendNearMeLog(fragment) }
        binding.bottomAd.setupScroll(scroll, fragment.isAdShown)

        val listener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            binding.taxi.onScrollChange(scroll)
            binding.nearMe.onScrollChange(scroll)
        }

        binding.searchResultListScrollView.setOnScrollChangeListener(listener)
    }

}
