/*
 * Percent-encodes values as UTF-8 and joins them into name=value pieces that are appended to a
 * query being built.
 */
package ads.network

import ad.sdk.core.AdLogger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * パラメータを組み立てるクラス.
 */
internal object UrlParams {

    /**
     * パラメータをUrlエンコードする.
     * @param params パラメータ
     * @return Urlエンコードしたパラメータ(不正な場合はnull)
     */
    fun urlEncode(params: String): String? {
        try {
            val encode = URLEncoder.encode(params, "UTF-8")

            // URLEncoder uses form encoding, and these replacements turn its output into plain
            // percent-encoding. For example, "a b*~" becomes "a+b*%7E" and ends as "a%20b%2A~". A
            // literal plus in the input is already %2B, so it is not touched.
            var updateEncode: String = encode.replace("+", "%20")
            updateEncode = updateEncode.replace("*", "%2A")
            updateEncode = updateEncode.replace("%7E", "~")

            return updateEncode
        } catch (e: UnsupportedEncodingException) {
            AdLogger.logError("Failed to encode params in UTF-8 : $params")
        }
        return null
    }

    /**
     * name=valueを作成する.
     * @param name name
     * @param value value
     * @return name=value の文字列(エンコードに失敗した場合はnull)
     */
    fun buildParam(name: String, value: String): String? = urlEncode(value)?.let { "$name=$it" }

    /**
     * パラメータを付加する.
     *
     * @param param 付加するパラメータ
     * @param existingParams 既存のパラメータ（パラメータが付加される）
     */
    fun appendParam(param: String?, existingParams: StringBuilder) {
        if (param == null) {
            AdLogger.logWarning("Failed to add parameter")
            return
        }

        // Appends with no separator, so the caller must put any & into param.
        existingParams.append(param)
    }
}
