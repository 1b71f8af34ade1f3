package app.preferences

/**
 * A single read-write first-shown timestamp, implemented by FlightTabPrefs over SharedPreferences.
 */
interface FlightTabStore {
    var firstShownTime: Long
}
