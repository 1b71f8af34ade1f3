/*
 * Turns a banner ad response into a list of BannerAdsData in array order and logs each field at
 * debug level. The text must parse as a JSON array, and each element must be an object. If either
 * check fails, JSONException leaves parse and no partial list is returned. A missing or malformed
 * ex_imps_url only yields null for that field.
 */
package ads.banner

import ad.sdk.core.AdLogger
import app.ad.size.JsonHelper
import app.text.StringUtils
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parser for banner AD responses.
 */
object BannerAdsParser {
    /**
     * Parse the response.
     * @param adResponse The source.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parse(adResponse: String?): ArrayList<BannerAdsData> {
        val ads = ArrayList<BannerAdsData>()
        val adsJson = JSONArray(adResponse)
        val adsCount = adsJson.length()
        // Each array element produces exactly one entry, so the result's size equals the array
        // length.
        for (ii in 0 until adsCount) {
            AdLogger.logDebug("[ PARSE BANNER ADS ]")
            val adJson = adsJson.getJSONObject(ii)
            val adhtml = JsonHelper.optString(adJson, "adhtml")
            AdLogger.logDebug("adhtml : $adhtml")

            val image = JsonHelper.optJsonObject(adJson, "image")
            // Height and width are read only from image.banner. If either object is absent, both
            // stay null.
            val banner = image?.let { JsonHelper.optJsonObject(it, "banner") }
            val bannerHeight = banner?.let { JsonHelper.optInteger(it, "height") }
            AdLogger.logDebug("image.banner.height : $bannerHeight")
            val bannerWidth = banner?.let { JsonHelper.optInteger(it, "width") }
            AdLogger.logDebug("image.banner.width : $bannerWidth")

            val impsUrl = JsonHelper.optString(adJson, "imps_url")
            AdLogger.logDebug("imps_url : $impsUrl")

            // A missing key or a JSON null gives null without logging. A value that is not an
            // array is logged as a warning and also gives null.
            val exImpsUrlJson: JSONArray? = try {
                if (!adJson.isNull("ex_imps_url")) {
                    adJson.getJSONArray("ex_imps_url")
                } else {
                    null
                }
            } catch (e: JSONException) {
                AdLogger.logWarning("Failed to parse response : ex_imps_url")
                AdLogger.logWarning(e.toString())
                null
            }
            // Unlike the cases above, an empty JSON array yields an empty list rather than null.
            var exImpsUrlList: ArrayList<String>? = null
            if (exImpsUrlJson != null) {
                exImpsUrlList = ArrayList()
                val exImpsUrlCount = exImpsUrlJson.length()
                for (jj in 0 until exImpsUrlCount) {
                    val exImpsUrl = exImpsUrlJson.getString(jj)
                    // Empty strings are skipped, so ["a", "", "b"] becomes [a, b].
                    if (exImpsUrl != null && !StringUtils.isEmpty(exImpsUrl)) {
                        exImpsUrlList.add(exImpsUrl)
                        AdLogger.logDebug("ex_imps_url[$jj]: $exImpsUrl")
                    }
                }
            }
            val templateCode = JsonHelper.optString(adJson, "template_code")
            AdLogger.logDebug("template_code : $templateCode")
            val adId = JsonHelper.optString(adJson, "ad_id")
            AdLogger.logDebug("ad_Id : $adId")

            val bannerAdsData = BannerAdsData(adhtml, bannerHeight, bannerWidth, impsUrl, exImpsUrlList, templateCode, adId)
            ads.add(bannerAdsData)
        }
        return ads
    }

}
