package realtime

import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.apps.transit.util.navi.RouteSchedule

/**
 * Whether real-time positions apply to a departure: from [RouteSchedule.QUERY_OFFSET_MINUTES]
 * before it until a day after it.
 */
object RealTimeChecker {
    /** [departureTimestamp] is in epoch seconds; an empty or non-numeric value gives false. */
    @JvmStatic
    fun isAvailable(departureTimestamp: String?): Boolean {
        val departureMillis = TimeUnit.SECONDS.toMillis(departureTimestamp?.toLongOrNull() ?: return false)
        val now = System.currentTimeMillis()
        return departureMillis - TimeUnit.MINUTES.toMillis(RouteSchedule.QUERY_OFFSET_MINUTES.toLong()) <= now &&
            now < departureMillis + TimeUnit.DAYS.toMillis(1)
    }
}
