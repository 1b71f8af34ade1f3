/*
 * Combines a mode-selected value provider, stateless calendar helpers, and a builder for key data.
 * The companion keeps two shared instances with modes 4 and 5, and get reads mode on every call.
 * The calendar helpers accept nulls and answer false or null for them. d fills nested builders
 * from the key parameters and serializes the inner one into the outer key data.
 */
package app.provider

import app.ad.size.DataProvider
import com.google.android.gms.internal.ads.bl2
import com.google.android.gms.internal.ads.dl2
import com.google.android.gms.internal.ads.fg2
import com.google.android.gms.internal.ads.gg2
import com.google.android.gms.internal.ads.hj2
import com.google.android.gms.internal.ads.od2
import com.google.android.gms.internal.ads.pj2
import com.google.android.gms.internal.ads.sk2
import com.google.android.gms.internal.ads.sm2
import com.google.android.gms.internal.ads.ui2
import com.google.android.gms.internal.ads.xj2
import com.google.android.gms.internal.measurement.ob_2
import com.google.android.gms.internal.measurement.xb_2
import com.google.android.gms.internal.measurement.yb_2
import com.google.common.collect.ImmutableSortedSet
import com.google.common.collect.Ordering
import java.security.GeneralSecurityException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Locale
import java.util.SortedSet
import jp.co.weltalin.android.apps.transit.util.CalendarUtil.CalendarFormat
import jp.co.weltalin.android.apps.transit.util.TextUtil

class CalendarCryptoHelper(
    @JvmField val mode: Int,
) : pj2, ui2, DataProvider {

    companion object {
        @JvmField
        val listProvider = CalendarCryptoHelper(mode = 4)

        @JvmField
        val bytesProvider = CalendarCryptoHelper(mode = 5)

        /**
         * Returns true only when the iterable is a sorted set whose ordering equals the given
         * comparator by equals. Any other iterable gives false, even if its elements are already
         * in that order.
         */
        @JvmStatic
        fun isSameComparator(
            iterable: Iterable<*>,
            comparator: Comparator<*>,
        ): Boolean {
            val sortedComparator = when {
                iterable is SortedSet<*> -> {
                    // A SortedSet in natural order returns a null comparator, so the natural
                    // ordering is compared in its place.
                    iterable.comparator() ?: Ordering.natural<Comparable<Any>>()
                }
                iterable is ImmutableSortedSet<*> -> {
                    iterable.comparator()
                }
                else -> return false
            }

            return comparator == sortedComparator
        }

        @JvmStatic
        fun isNowBetween(calendar: Calendar?, calendar2: Calendar?): Boolean {
            if (calendar == null || calendar2 == null) return false
            val current = Calendar.getInstance()
            // Both bounds are exclusive. A start one second ago and an end one hour ahead give
            // true, but a bound equal to the current millisecond gives false.
            return (calendar.timeInMillis < current.timeInMillis && current.timeInMillis < calendar2.timeInMillis)
        }

        @JvmStatic
        fun parseCalendar(string: String?, format: CalendarFormat): Calendar? {
            if (string == null) return null

            // Only strings exactly as long as the pattern and made only of digits reach the
            // parser. Anything else returns null without logging.
            if (string.length != format.pattern.length) return null
            if (!TextUtil.isDigits(string)) return null

            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
            // is lenient by default, so out-of-range fields roll over instead of failing.
            val dateFormat = SimpleDateFormat(format.pattern, Locale.getDefault())
            try {
                val date = dateFormat.parse(string) ?: return null

                val cal = Calendar.getInstance()
                cal.time = date
                return cal
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return null
        }
    }

    override fun get(): Any? {
        // bytesProvider's mode 5 falls to the else branch, and no companion instance uses mode 1.
        return when (mode) {
            1 -> gg2.b(fg2.d, 8)
            4 -> ob_2.b.get().v()
            else -> (xb_2.b.a.a as yb_2).zza()
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun d(keyParameters: od2): hj2 {
        // Any other parameter type fails here with ClassCastException before any building starts.
        keyParameters as xj2

        val keyData = sm2.C()
        keyData.p("type.googleapis.com/google.crypto.tink.AesCmacKey")
        val keyFormat = bl2.D()
        val params = dl2.D()
        val tagSize = keyParameters.b
        params.n()
        dl2.F(params.b as dl2, tagSize)
        val paramsMessage = params.l() as dl2
        keyFormat.n()
        bl2.H(keyFormat.b as bl2, paramsMessage)
        keyFormat.n()
        bl2.G(keyFormat.b, keyParameters.a)
        // The finished format is serialized into the key data's value, so every field must be set
        // on it before this line.
        keyData.q((keyFormat.l() as bl2).e())
        keyData.o(sk2.b(keyParameters.c))

        return hj2.a(keyData.l() as sm2)
    }
}
