package ads.banner2

import ads.banner.BannerAdView
import android.content.Context
import android.view.View
import app.ads.BannerAdCallback

/**
 * Plain stand-in for the banner-ad service (ad services are not rebuilt): ScreenLogger asks it
 * for a banner, and it answers "no fill" by handing the callback no banner view, so the screen
 * keeps an empty banner frame. The ad-info URL patterns are the two schemes that the banner's web
 * view rewrites.
 */
class BannerClient(
    context: Context,
    adUnitId: String?,
    accessToken: String?,
    bucketId: String?,
    requestParams: HashMap<String, String>?,
    opaqueBackground: Boolean,
    private val callback: BannerAdCallback,
    targetEndPoint: String?,
    debug: Boolean,
) {
    var adCount: Int = 0

    /**
     * Holds the frame that the banner would go into: the callback's target.
     */
    val adCache = AdCache(callback.target as? View)

    fun requestWithActivityIfPossible() {
        callback.setBannerView(null)
    }

    class AdCache(val adBannerView: View?) {
        /**
         * No banner is ever loaded here, so there is no page to report.
         */
        fun onPageFinished(adView: BannerAdView?) {}
    }

    companion object {
        val adInfosPattern = Regex("ydninfos://.*")
        val adInfoPattern = Regex("ydninfo://.*")
    }
}
