/*
 * Adds a calendar event through a suspending Retrofit call and wraps the outcome in a Result, so
 * network and parsing errors come back as failures instead of being thrown.
 */
package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.yahoocalendar.YahooCalendarEvent
import jp.co.weltalin.android.apps.transit.api.data.yahoocalendar.YahooCalendarResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import kotlin.coroutines.cancellation.CancellationException

class YahooCalendar : ServiceFactory() {
    interface YahooCalendarService {
        /**
         * This fixed header goes with every add request.
         */
        @Headers("x-yjcal-create-from: a-2")
        @POST("/v2/event")
        suspend fun add(
            @Body body: YahooCalendarEvent
        ): YahooCalendarResponse
    }

    private val service by lazy { createRetrofit().create(YahooCalendarService::class.java) }

    suspend fun addEvent(event: YahooCalendarEvent): Result<YahooCalendarResponse> {
        // Cancellation is rethrown so coroutine cancellation still propagates instead of being
        // reported as an ordinary failure.
        return runCatching { service.add(event) }.onFailure { if (it is CancellationException) throw it }
    }
}
