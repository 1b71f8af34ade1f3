package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.view.View
import ads.feedback.AdLoadListener
import ads.feedback.AdLoader
import app.iccard.ui.AdViewHost

/**
 * The ad manager of the route search top's bottom slot (NaviSearchBottomAdView): it asks the ad
 * server for the slot's ad and lays the received ad's view, chosen by its design code, into the
 * slot; with no ad, or one of a design the slot does not lay, the slot is hidden.
 */
class NaviSearchBottomAdManager(private val context: Context) {

    /** The client of the last request. */
    var nativeAdClient: AdLoader? = null

    fun loadAd(container: NaviSearchBottomAdView) {
        val client = AdLoader(context, "AD_UNIT_ID_PLACEHOLDER")
        client.adListener = object : AdLoadListener {
            override fun onAdShown() {
                val ad = client.takeIf { it.hasNextAd() }?.nextAd() ?: return onAdFailed()
                val code = YdaAdDesignCode.fromDesignCode(ad.designCode)
                val adView = when {
                    code == YdaAdDesignCode.LIST150 || code == YdaAdDesignCode.LIST300 ||
                        code in YdaAdDesignCode.dynamic -> YdnAdAutoSizeView(context)
                    code == YdaAdDesignCode.INFEED_001 -> YdnInfeed001ImageSize600View(context)
                    code == YdaAdDesignCode.INFEED_002 -> YdnInfeed002FullWidthImageView(context)
                    code == YdaAdDesignCode.DISPLAY_TEXT_LARGE -> YdaTextLarge(context)
                    else -> return onAdFailed()
                }
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
                adView.loadAd(ad, null, AdViewHost(container, ad))
            }

            override fun onAdFailed() {
                container.visibility = View.GONE
            }
        }
        nativeAdClient = client
        client.startRequest()
    }
}
