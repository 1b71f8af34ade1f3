/*
 * Save-point status labels; EventLimit and LocationDisabled map to SvSavePointLimit and
 * SvSavePointDisabled rather than their names.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvSavePointStatusType(val value: String) {
    EventStarted("SvSavePointEventStarted"),
    EventFinished("SvSavePointEventFinished"),
    EventSaved("SvSavePointEventSaved"),
    EventLimit("SvSavePointLimit"),
    LocationDisabled("SvSavePointDisabled")
}
