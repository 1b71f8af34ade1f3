/*
 * Maps an HTTP response's area header to an AreaType through AreaType.find, with the header name
 * and the value prefix supplied by keys.
 */
package jp.co.weltalin.android.yrequiredcondition.areachecker

import com.google.android.gms.internal.ads.oz1
import okhttp3.Headers
import okhttp3.Response
import textutil.replaceText

class AreaChecker(
    private val keys: oz1,
) {

    /**
     * レスポンスヘッダに含まれるエリア判定用ヘッダーから、エリア種別を返却する
     */
    fun checkArea(
        response: Response,
    ): AreaType {
        val headers: Headers = response.headers
        return AreaType.Companion.find(
            headers[keys.a as String]?.let {
                if (!Regex((keys.b as String) + "[\\d]+$").matches(it)) {
                    return@let AreaType.UNKNOWN.value
                }
                replaceText(it, keys.b, "").toIntOrNull() ?: AreaType.UNKNOWN.value
            } ?: AreaType.AVAILABLE.value,
        )
    }
}
