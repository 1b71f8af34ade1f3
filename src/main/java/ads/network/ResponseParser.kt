/*
 * Turns the JSON text of an ad response into an AagResponseData. Each field is read through
 * optString or optInt, which log a failure and fall back to null or -1 instead of throwing, so one
 * bad field does not stop the rest. The mimps array is read entry by entry in the same forgiving
 * way.
 */
package ads.network

import ad.sdk.core.AdLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * レスポンス値パーサクラス.
 */
internal object ResponseParser {

    /**
     * レスポンス文字列のパースを行う.
     * @param jsonString レスポンス文字列
     * @return レスポンス値データ(レスポンス文字列が空の場合、null)
     */
    fun parseResponse(jsonString: String): AagResponseData? {
        // Blank input, including whitespace only, gives null rather than an empty response.
        if (jsonString.isBlank()) return null
        // Text that is not a JSON object makes this constructor throw JSONException, which is not
        // caught here and reaches the caller.
        val responseJson = JSONObject(jsonString)
        val adUnitId = optString(responseJson, "adunit_id")
        val adType = optString(responseJson, "adtype")
        val designCategory = optString(responseJson, "design_category")
        val responseCode = optInt(responseJson, "response_code")
        val message = optString(responseJson, "message")
        val requestId = optString(responseJson, "request_id")
        val adJsonString = optString(responseJson, "ads")
        optInt(responseJson, "ad_num")
        val cylalixUrl = optString(responseJson, "cylalix_js")
        val mimpsList: MutableList<String> = ArrayList()
        var mimpsJsonArray: JSONArray? = null
        try {
            // isNull is true both for a missing key and for JSON null, so either leaves the list
            // empty. A non-array value is logged and also leaves it empty.
            if (!responseJson.isNull("mimps")) {
                mimpsJsonArray = responseJson.getJSONArray("mimps")
            }
        } catch (e: JSONException) {
            AdLogger.logWarning("Failed to parse response : mimps")
            AdLogger.logWarning(e.toString())
        }
        if (mimpsJsonArray != null) {
            val mimpsJsonArrayLength = mimpsJsonArray.length()
            for (i in 0 until mimpsJsonArrayLength) {
                var mimpsString: String? = null
                try {
                    // An unreadable entry is logged and skipped, so a three-entry array whose
                    // middle entry fails gives two strings.
                    mimpsString = mimpsJsonArray.getString(i)
                } catch (e: JSONException) {
                    AdLogger.logWarning("Failed to parse response mimps[$i]")
                    AdLogger.logWarning(e.toString())
                }
                if (mimpsString != null) {
                    mimpsList.add(mimpsString)
                }
            }
        }
        var latencyLogUrl = optString(responseJson, "latency_log_url")
        // A blank latency_log_url is treated like a missing one and stored as null.
        if (latencyLogUrl == null || latencyLogUrl.isBlank()) {
            latencyLogUrl = null
        }

        return AagResponseData(
            adUnitId,
            adType,
            designCategory,
            responseCode,
            message,
            adJsonString,
            requestId,
            cylalixUrl,
            mimpsList,
            latencyLogUrl
        )
    }

    /**
     * レスポンス文字列_Int値のパース.
     * @param jsonObject JSONオブジェクト
     * @param key 抽出キー
     * @return 抽出キーに対応するint値（失敗_-1が返る）
     */
    fun optInt(jsonObject: JSONObject, key: String): Int {
        // -1 covers a missing, null or non-numeric value, so a real -1 in the JSON looks the same
        // as a failure.
        var value = -1
        try {
            if (!jsonObject.isNull(key)) {
                value = jsonObject.getInt(key)
            }
        } catch (e: JSONException) {
            AdLogger.logWarning("Failed to parse response : $key")
            AdLogger.logWarning(e.toString())
        }
        return value
    }

    /**
     * レスポンス文字列_String値のパース.
     * @param jsonObject JSONオブジェクト
     * @param key 抽出キー
     * @return 抽出キーに対応するString（失敗_nullが返る）
     */
    fun optString(jsonObject: JSONObject, key: String): String? {
        var value: String? = null
        try {
            if (!jsonObject.isNull(key)) {
                value = jsonObject.getString(key)
            }
        } catch (e: JSONException) {
            AdLogger.logWarning("Failed to parse response : $key")
            AdLogger.logWarning(e.toString())
        }
        return value
    }
}
