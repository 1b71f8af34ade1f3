/*
 * Calls the reroute API from a suspending function and turns every outcome into a nullable
 * NaviData. A successful response gives its body, and a failed response or any thrown exception
 * gives null. Coroutine cancellation is still passed on to the caller.
 */
package reroute

import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.navi.reroute.Reroute
import java.util.concurrent.CancellationException

/**
 * Reroute リポジトリ
 * @param reroute Reroute
 */
class RerouteRepository(
        private val reroute: Reroute
) {

    suspend fun reroute(
            routeSearchId: String?,
            selectedRouteId: Int,
            remainingTimeText: String?,
            timeText: String?,
            timeFlag: String?,
            option: String?
    ) : NaviData? {
        return try {
            val rerouteResult = reroute.reroute(
                    routeSearchId,
                    selectedRouteId,
                    remainingTimeText,
                    timeText,
                    timeFlag,
                    option
            )
            // An unsuccessful status returns null, just like a thrown exception, so callers cannot
            // tell a server rejection from a network failure.
            if (rerouteResult.isSuccessful) {
                rerouteResult.body()
            } else {
                null
            }
        } catch (e: CancellationException) {
            // This catch comes before the general Exception catch so that cancelling the coroutine
            // is not turned into a null result. The Kotlin coroutines CancellationException is an
            // alias of this same Java class.
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
