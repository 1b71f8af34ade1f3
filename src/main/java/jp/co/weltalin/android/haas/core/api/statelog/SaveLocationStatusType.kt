/*
 * Codes 1000–1007 for the save-location step, with a separate saved case for each kind of stored
 * record.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class SaveLocationStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(1000, "SaveLocationEventStarted"),
    SkipDuplicate(1001, "SaveLocationSkipDuplicate"),
    EventFinished(1002, "SaveLocationEventFinished"),
    /**
     * Saved outcomes 1003–1006 differ by what was stored: SvPoint, HaasLocation, ExternLocation,
     * or an unknown target.
     */
    EventSavedSvPoint(1003, "SaveLocationEventSavedSvPoint"),
    EventSavedHaasLocation(1004, "SaveLocationEventSavedHaasLocation"),
    EventSavedExternLocation(1005, "SaveLocationEventSavedExternLocation"),
    EventSavedUnknown(1006, "SaveLocationEventSavedUnknown"),
    LocationDisabled(1007, "SaveLocationDisabled"),
}
