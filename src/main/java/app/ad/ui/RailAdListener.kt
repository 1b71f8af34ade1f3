package app.ad.ui

import ads.feedback.AdLoadListener
import android.view.View
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.ad.RailAdView

/**
 * Ends a rail ad request on the search result: a received ad is shown in the rail ad slot; with
 * none, or one of a design that the slot does not lay, the slot is hidden and [fallback] runs, as
 * when no request can be made.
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
        val adView = view.binding.ydnAdView
        adView.loadAd(ad, null, view.adCallback)
        if (!adView.isAdded) return onAdFailed()
        RailAdView.applyState(view, visibleAd = true)
    }

    override fun onAdFailed() {
        view.binding.root.visibility = View.GONE
        fallback.run()
    }
}
