/*
 * Values for one banner ad that BannerAdView.loadAd reads: HTML, size, impression URLs, template
 * code, script and IDs.
 */
package ads.banner

import java.util.ArrayList

data class AdViewData(
        val cylalixJs: String?,
        val aCookie: String?,
        val adhtml: String?,
        val bannerHeight: Int?,
        val bannerWidth: Int?,
        val impsUrl: String?,
        val exImpsUrlList: ArrayList<String>?,
        val templateCode: String?,
        val adID: String?)
