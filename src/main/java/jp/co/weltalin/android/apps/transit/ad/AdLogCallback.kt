package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.AdLoadListener
import ads.feedback.AdLoader

/**
 * Puts the ad that the request received into the manager's bottom ad slot; a failed request leaves
 * the slot empty.
 */
class AdLogCallback(
    private val request: AdLoader,
    private val manager: SearchResultDetailAdManager,
    val adUnitId: String,
) : AdLoadListener {
    override fun onAdShown() {
        manager.bottomYdnAdView.nativeAdData = request.nextAd()
    }

    override fun onAdFailed() {
        manager.bottomYdnAdView.nativeAdData = null
    }
}
