package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdManager
import jp.co.weltalin.android.apps.transit.ad.SearchResultListBottomAdView

/**
 * BottomAdの状態変更のリスナー
 */
class BottomAdStateListener(private val fragment: NaviFragment) :
    SearchResultListBottomAdView.StateListener {

    override fun onStateChanged(state: SearchResultListBottomAdManager.AdState) {
        // Only the empty state is handled: with isSyrorexSetting the ad is hidden, otherwise it
        // attaches to the scroll view once naviResult exists.
        if (state is SearchResultListBottomAdManager.EmptyState) {
            if (fragment.isSyrorexSetting) {
                fragment.binding!!.bottomAdView.setVisibility(View.GONE)
            } else if (fragment.naviResult != null) {
                fragment.binding!!.bottomAdView.attachScrollView(
                    fragment.binding!!.scrollView,
                    fragment.isAdShown,
                )
            }
        }
    }
}
