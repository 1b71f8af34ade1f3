package app.ad.ui

import ads.feedback.AdLoadListener
import android.view.View
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.ad.RailAdView

/**
 * Ends a rail ad request on the search result: a received ad is shown in the rail ad slot; with
 * none, the slot is hidden and [fallback] runs, as when no request can be made.
 */
class RailAdListener(
    private val view: RailAdView,
    val logger: ScreenLogger,
    private val fallback: Runnable
) : AdLoadListener {
    override fun onAdShown() {
        val ad = view.nativeAdClient?.takeIf { it.hasNextAd() }?.nextAd()
        if (ad == null) {
            onAdFailed()
            return
        }
        view.adData = ad
        view.binding.ydnAdView.nativeAdData = ad
        RailAdView.applyState(view, visibleAd = true)
    }

    override fun onAdFailed() {
        view.binding.root.visibility = View.GONE
        fallback.run()
    }
}
