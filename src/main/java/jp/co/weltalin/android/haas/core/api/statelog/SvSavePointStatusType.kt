/*
 * Codes 100–104 for the Sv save-point step; EdgePolygonStatusType also uses these ids, so keep the
 * enum type with the id.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class SvSavePointStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(100, "SvSavePointEventStarted"),
    EventFinished(101, "SvSavePointEventFinished"),
    EventSaved(102, "SvSavePointEventSaved"),
    EventLimit(103, "SvSavePointLimit"),
    LocationDisabled(104, "SvSavePointDisabled")
}
