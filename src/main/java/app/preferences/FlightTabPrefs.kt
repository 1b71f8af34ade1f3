package app.preferences

import android.content.SharedPreferences

/**
 * Keeps the time the flight tab was first shown in SharedPreferences: reads give 0 until set, and
 * the setter writes only while the stored value is still 0, so later assignments are ignored;
 * writes go through apply.
 */
class FlightTabPrefs(val sharedPreferences: SharedPreferences) : FlightTabStore {

    private companion object {
        const val FLIGHT_TAB_FIRST_SHOWN_KEY = "melribex_flight_tab_first_shown"
    }

    override var firstShownTime: Long
        get() = sharedPreferences.getLong(FLIGHT_TAB_FIRST_SHOWN_KEY, 0L)
        set(value) {
            if (firstShownTime == 0L) {
                val editor = sharedPreferences.edit()
                editor.putLong(FLIGHT_TAB_FIRST_SHOWN_KEY, value)
                editor.apply()
            }
        }
}
