package app.ad.ui

import ads.feedback.AdLoadListener
import ads.feedback.AdLoader
import jp.co.weltalin.android.apps.transit.ad.NaviSearchTopAdImageCallback
import jp.co.weltalin.android.apps.transit.ad.NaviSearchTopAdView

/**
 * Fills the route search top's top ad slot: it shows the loading state, asks the ad server for the
 * ad and shows the received one once its view has drawn it, or the error state when the server has
 * none or the view can't draw it.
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
                view.binding.ydnAd.loadAd(ad, NaviSearchTopAdImageCallback(view, ad), view.callback)
            }

            override fun onAdFailed() {
                view.showError()
            }
        }
        client.startRequest()
    }
}
