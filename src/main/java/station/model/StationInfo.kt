/*
 * Pairs a station name with its kana string, and both are non-null.
 */
package station.model

data class StationInfo(
    val name: String,
    val kana: String
)
