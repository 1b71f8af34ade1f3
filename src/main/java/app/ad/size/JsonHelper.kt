package app.ad.size

import app.ad.parser.NativeAdParser
import org.json.JSONObject

/** JSON reads that give null for a missing or mistyped key (NativeAdParser's get*OrNull), as BannerAdsParser calls them. */
object JsonHelper {
    fun optString(json: JSONObject, key: String): String? = NativeAdParser.getStringOrNull(json, key)

    fun optJsonObject(json: JSONObject, key: String): JSONObject? = NativeAdParser.getJSONObjectOrNull(json, key)

    fun optInteger(json: JSONObject, key: String): Int? = NativeAdParser.getIntegerOrNull(json, key)
}
