/*
 * Supplies one of two values chosen by mode, and hosts stateless helpers for drawing a random
 * number from a closed range and for checking URLs. The two companion instances differ only in
 * mode, which get reads on every call.
 */
package app.provider

import android.text.TextUtils
import app.ad.size.DataProvider
import com.google.android.gms.internal.measurement.cd_2
import com.google.android.gms.internal.measurement.ob_2
import java.net.MalformedURLException
import java.net.URL
import kotlin.random.Random
import kotlin.ranges.IntRange as IntegerRange

open class ConfigProvider2(
    @JvmField val mode: Int,
) : DataProvider {

    companion object {
        @JvmField
        val primaryProvider = ConfigProvider2(mode = 1)

        @JvmField
        val secondaryProvider = ConfigProvider2(mode = 2)

        @JvmStatic
        fun nextRandomInt(random: Random.Default, range: IntegerRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }

            // Avoids overflow of last + 1. For 1..6 this calls nextInt(1, 7). For 5..Int.MAX_VALUE
            // it draws from 4 until MAX_VALUE and then adds 1. Only the full Int range uses plain
            // nextInt().
            return if (range.last < Int.MAX_VALUE) {
                random.nextInt(range.first, range.last + 1)
            } else if (range.first > Int.MIN_VALUE) {
                random.nextInt(range.first - 1, range.last) + 1
            } else {
                random.nextInt()
            }
        }

        @JvmStatic
        fun formatEmptyRangeMessage(
            from: Number,
            until: Number,
        ): String {
            return "Random range is empty: [$from, $until)."
        }

        /** The script loader's check that it was handed a URL before it fetches one. */
        @JvmStatic
        fun checkUrl(url: String?) {
            checkNotNull(url)
        }

        @JvmStatic
        fun isFirstPartyUrl(url: String?): Boolean {
            val uri = try {
                URL(url)
            } catch (e: MalformedURLException) {
                return false
            }
            val host = uri.host
            // Malformed URLs and URLs with an empty host give false.
            return if (TextUtils.isEmpty(host)) {
                // Accepts the exact host or any subdomain. cdn.portal.example passes, while
                // myportal.example fails both tests because the suffix check needs the leading
                // dot.
                false
            } else host.endsWith(".portal.example") || host == "portal.example"
        }
    }

    override fun get(): Any? {
        return when (mode) {
            1 -> ob_2.b.get().I()
            else -> cd_2.b.get().zzf()
        }
    }
}
