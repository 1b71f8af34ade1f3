/*
 * Answers small questions about HTTP methods and URLs, and supplies a DataProvider value.
 */
package app.url

import android.text.TextUtils
import app.ad.size.ConfigRegistry
import app.ad.size.DataProvider
import com.google.android.gms.internal.measurement.ob_2

internal object UrlHelper : DataProvider {

    /**
     * 読み取りのみではない通信か判定します。
     *
     * @param method:通信種別
     * @return true:読み取りのみの通信以外 / false:読み取りのみの通信
     */
    fun isNonReadMethod(method: String): Boolean {
        // The comparison is case-sensitive, so "get" or "head" count as non-read methods.
        return method != "GET" && method != "HEAD"
    }

    /**
     * [url]が market:// スキームのURLか確認します。
     *
     * @param url: 確認対象URL
     * @return true:market:// のURL / false:それ以外
     */
    @JvmStatic
    fun isMarketUrl(url: String?): Boolean {
        val scheme by lazy { "market://" }
        return when {
            TextUtils.isEmpty(url) || url!!.length < scheme.length -> false
            else -> url!!.substring(0, scheme.length)
                .equals(scheme, true)
        }
    }

    override fun get(): Any {
        val configs = ConfigRegistry.ENTRIES
        return ob_2.b.get().zzf()
    }
}
