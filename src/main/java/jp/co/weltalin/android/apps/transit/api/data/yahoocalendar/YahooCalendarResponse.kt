/*
 * Gson-mapped reply to an event request, keeping only the uid inside the "event" JSON object.
 */
package jp.co.weltalin.android.apps.transit.api.data.yahoocalendar

import com.google.gson.annotations.SerializedName

data class YahooCalendarResponse(
    @SerializedName("event")
    val event: Event
) {
    data class Event(
        @SerializedName("uid")
        val uid: String
    )
}
