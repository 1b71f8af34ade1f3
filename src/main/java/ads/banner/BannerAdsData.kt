/*
 * One banner entry built by BannerAdsParser.parse from the response JSON, without the script and
 * cookie fields.
 */
package ads.banner

import java.util.ArrayList

data class BannerAdsData(
        val adhtml: String?,
        val bannerHeight: Int?,
        val bannerWidth: Int?,
        val impsUrl: String?,
        val exImpsUrlList: ArrayList<String>?,
        val templateCode: String?,
        val adId: String?)
