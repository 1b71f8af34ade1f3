package app.ad.ui

import android.content.Context
import ads.AdTracker
import jp.co.weltalin.android.apps.transit.ad.MyPageAdView

/**
 * Fills the ad slot of the my-page screens: it shows the loading state, asks the ad service for
 * the ad, and shows it, or the error state when the service has none.
 */
class MyPageAdLoader(private val context: Context) {

    fun load(adView: MyPageAdView) {
        adView.showLoading()
        val ad = AdTracker.request(context)
        if (ad == null) {
            adView.showError()
            return
        }
        adView.adItem = ad
        adView.loadAd()
        adView.bindAd()
        MyPageAdView.showNativeAd(adView)
    }

    fun bind(adView: MyPageAdView) = load(adView)
}
