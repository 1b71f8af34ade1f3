package app.ad.ui

import ads.feedback.AdLoadListener
import ads.feedback.AdLoader
import jp.co.weltalin.android.apps.transit.ad.NaviSearchTopAdImageCallback
import jp.co.weltalin.android.apps.transit.ad.NaviSearchTopAdView

/**
 * Fills the route search top's top ad slot: it shows the loading state, asks the ad server for the
 * ad and shows the received one, or the error state when the server has none.
 */
object NaviSearchTopAdLoader {

    @JvmStatic
    fun load(view: NaviSearchTopAdView) {
        view.removeAdViews()
        view.showLoading()
        val client = AdLoader(view.context, "AD_UNIT_ID_PLACEHOLDER")
        client.adListener = object : AdLoadListener {
            override fun onAdShown() {
                val ad = client.takeIf { it.hasNextAd() }?.nextAd() ?: return onAdFailed()
                view.binding.ydnAd.nativeAdData = ad
                // The slot's ad view draws no image of its own, so the ad shows as soon as it is set.
                NaviSearchTopAdImageCallback(view, ad).onSuccess()
            }

            override fun onAdFailed() {
                view.showError()
            }
        }
        client.startRequest()
    }
}
