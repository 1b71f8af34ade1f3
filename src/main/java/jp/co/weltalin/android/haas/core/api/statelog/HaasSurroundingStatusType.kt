/*
 * Codes 900–902 for the Haas surrounding step, including one for a discarded mock GPS fix.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class HaasSurroundingStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(900, "HaasSurroundingEventStarted"),
    GpsDiscardedMock(901, "HaasSurroundingGpsDiscardedMock"),
    EventCompleted(902, "HaasSurroundingEventCompleted")
}
