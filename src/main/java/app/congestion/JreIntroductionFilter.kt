/*
 * Picks from a list of JreIntroductionData entries those that are valid right now and belong to
 * one line. The callback in this package calls the static filter, and reads context from an
 * instance to open its preferences.
 */
package app.congestion

import android.content.Context
import app.api.client.CallRegistry
import app.provider.CalendarCryptoHelper
import jp.co.weltalin.android.apps.transit.api.data.melribex.JreIntroductionData
import jp.co.weltalin.android.apps.transit.util.CalendarUtil

class JreIntroductionFilter(
    call: CallRegistry,
    val context: Context
) {
    companion object {
        @JvmStatic
        fun filterByDateAndLine(yjLineId:String, code:String, list:List<JreIntroductionData.ListData?>?):List<JreIntroductionData.ListData?> {
            // Null input gives an empty list, and null entries are dropped first. Both dates are
            // parsed as YyyyMMdd, and isNowBetween decides whether the entry is current. The line
            // test is an exact, case-sensitive match on "id:code", e.g. ids "123" and "45" match
            // only "123:45". Entries with a null or empty jreLineName are removed.
            return list?.let {
                it.filterNotNull().filter {
                    val start = CalendarCryptoHelper.parseCalendar(
                        it.startDate,
                        CalendarUtil.CalendarFormat.YyyyMMdd
                    )
                    val end = CalendarCryptoHelper.parseCalendar(
                        it.endDate,
                        CalendarUtil.CalendarFormat.YyyyMMdd
                    )
                    CalendarCryptoHelper.isNowBetween(start, end)
                }
                    .filter {
                        it.yjLineId.equals(
                            "$yjLineId:$code",
                            false) &&
                                !it.jreLineName.isNullOrEmpty()
                    }
            } ?: emptyList()
        }
    }
}
