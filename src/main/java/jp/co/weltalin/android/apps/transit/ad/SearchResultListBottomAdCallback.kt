/*
 * Maps ad-load outcomes onto the manager's mutableState: a shown ad sets RequestingState and a
 * failed one sets NoAdState.
 */
package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.AdLoadListener

class SearchResultListBottomAdCallback(val manager: SearchResultListBottomAdManager) : AdLoadListener {
    override fun onAdShown() {
        manager.mutableState.value = SearchResultListBottomAdManager.RequestingState
    }

    override fun onAdFailed() {
        manager.mutableState.value = SearchResultListBottomAdManager.NoAdState
    }
}
