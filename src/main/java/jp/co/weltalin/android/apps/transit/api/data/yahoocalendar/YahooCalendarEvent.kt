/*
 * Builds the Gson-mapped request body for a calendar event, with nested data classes that mirror
 * the JSON shape event → reminders → reminder list and @SerializedName fixing each key. The
 * companion factory takes the caller's start and end timestamps, location, description and URL,
 * and reformats both times through formatForAPI. It fills the other fields with fixed values: one
 * category, a summary read from resources, allDay false, constant src and folderId, and a single
 * display reminder.
 */
package jp.co.weltalin.android.apps.transit.api.data.yahoocalendar

import com.google.gson.annotations.SerializedName

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

data class YahooCalendarEvent(
    @SerializedName("event")
    val event: Event
) {

    data class Event(
        @SerializedName("categories")
        val categories: List<String>,
        @SerializedName("summary")
        val summary: String,
        @SerializedName("startTime")
        val startTime: String,
        @SerializedName("endTime")
        val endTime: String,
        @SerializedName("allDay")
        val allDay: Boolean,
        @SerializedName("location")
        val location: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("src")
        val src: String,
        @SerializedName("folderId")
        val folderId: String,
        @SerializedName("reminders")
        val reminders: Reminders
    ) {
        data class Reminders(
            @SerializedName("reminder")
            val reminder: List<Reminder>
        ) {
            data class Reminder(
                @SerializedName("offset")
                val offset: String,
                @SerializedName("action")
                val action: String
            )
        }
    }
    companion object {
        // Turns a 12- or 14-digit timestamp into "<date>T<time>" with seconds; any other length gives "".
        private fun formatForAPI(time: String) =
            when (time.length) {
                // Twelve digits lack seconds, so "00" is appended before splitting; "123456781234"
                // becomes "12345678" + "T" + "123400".
                12 -> (time + "00").let { "${it.substring(0, 8)}T${it.substring(8)}" }
                // Fourteen digits already carry seconds, so only the "T" is inserted after the
                // eighth character.
                14 -> "${time.substring(0, 8)}T${time.substring(8)}"
                else -> ""
            }
        fun createYahooCalendarEvent(
            startTime: String,
            endTime: String,
            location: String,
            description: String,
            urlString: String
        ): YahooCalendarEvent {
            val categories = listOf("running")
            val summary = ResourceTimeUtils.getStringRes(R.string.label_yahoo_calendar_event_summary)
            // A timestamp of any other length becomes "" here rather than throwing, so the event
            // is still built and sent with that empty time.
            val startTimeForApi = formatForAPI(startTime)
            val endTimeForApi = formatForAPI(endTime)
            // "-PT15M" is a negative ISO 8601 duration of fifteen minutes, paired with the
            // "display" action.
            val reminders = listOf<Event.Reminders.Reminder>(
                Event.Reminders.Reminder(
                    "-PT15M",
                    "display"
                )
            )
            val event = Event(
                categories = categories,
                summary = summary,
                startTime = startTimeForApi,
                endTime = endTimeForApi,
                allDay = false,
                location = location,
                description = description,
                url = urlString,
                src = "transit",
                folderId = "131",
                reminders = Event.Reminders(reminders)
            )
            return YahooCalendarEvent(event)
        }
    }
}
