/*
 * Carries the inputs of one ad request, together with the listener that receives its results.
 * Because this is a data class, equality still compares only the constructor values. The
 * hand-written hashCode and toString add a fixed text on top of those values, and equal requests
 * still get equal hashes.
 */
package ads.network

import android.content.Context

/**
 * 動画Todayタブ広告のリクエスト情報スロークラス.
 */
internal data class AdRequestData(
    val context: Context,
    val adUnitId: String,
    val accessToken: String?,
    val bucketId: String?,
    val customParameter: HashMap<String?, String?>?,
    val themeType: Int,
    val ifaFromService: String?,
    val optoutFromService: Boolean?,
    val targetEndPoint: String?,
    val isDebug: Boolean,
    val listener: AdListener,
) {
    // SDKバージョン名(9.11.0)もハッシュ値に含める
    override fun hashCode(): Int {
        // Each value is folded in with the usual multiply-by-31 step, starting from the context's
        // hash. A null optional value adds 0, and Int overflow simply wraps. For example, true
        // hashes to 1231 and false to 1237, so two requests that differ only in isDebug end 6 * 31
        // = 186 apart.
        var result = context.hashCode()
        result = result * 31 + adUnitId.hashCode()
        result = result * 31 + (accessToken?.hashCode() ?: 0)
        result = result * 31 + "9.11.0".hashCode()
        result = result * 31 + (bucketId?.hashCode() ?: 0)
        result = result * 31 + (customParameter?.hashCode() ?: 0)
        result = result * 31 + themeType.hashCode()
        result = result * 31 + (ifaFromService?.hashCode() ?: 0)
        result = result * 31 + (optoutFromService?.hashCode() ?: 0)
        result = result * 31 + (targetEndPoint?.hashCode() ?: 0)
        result = result * 31 + isDebug.hashCode()
        result = result * 31 + listener.hashCode()
        return result
    }

    /**
     * The fixed version text is printed as sdkVersionName, between accessToken and bucketId, where
     * the hash also mixes it in.
     */
    override fun toString(): String =
        "AdRequestData(context=$context, adUnitId=$adUnitId, accessToken=$accessToken, sdkVersionName=9.11.0, bucketId=$bucketId, customParameter=$customParameter, themeType=$themeType, ifaFromService=$ifaFromService, optoutFromService=$optoutFromService, targetEndPoint=$targetEndPoint, isDebug=$isDebug, listener=$listener)"
}
