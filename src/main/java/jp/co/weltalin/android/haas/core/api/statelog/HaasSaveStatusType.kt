/*
 * Codes 700–704 for the Haas save step, from started and saved through the location-disabled and
 * limit outcomes.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class HaasSaveStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(700, "HaasSaveEventStarted"),
    EventFinished(701, "HaasSaveEventFinished"),
    EventSaved(702, "HaasSaveEventSaved"),
    LocationDisabled(703, "HaasSaveLocationDisabled"),
    EventLimit(704, "HaasSaveLimit")
}
