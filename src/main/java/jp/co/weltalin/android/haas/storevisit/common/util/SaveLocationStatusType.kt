/*
 * Save-location status labels; each constant holds a fixed string in value, so an outcome can be
 * recorded as text, and every string begins with SaveLocation.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SaveLocationStatusType(val value: String) {
    EventStarted("SaveLocationEventStarted"),
    /**
     * Skip and disabled entries are outcomes besides start, finish and the EventSaved entries,
     * which split saves into five kinds.
     */
    SkipInvalidAccuracy("SaveLocationSkipInvalidAccuracy"),
    SkipDuplicate("SaveLocationSkipDuplicate"),
    EventFinished("SaveLocationEventFinished"),
    EventSavedSvPoint("SaveLocationEventSavedSvPoint"),
    EventSavedHaasLocation("SaveLocationEventSavedHaasLocation"),
    EventSavedSvLocation("SaveLocationEventSavedSvLocation"),
    EventSavedExternLocation("SaveLocationEventSavedExternLocation"),
    EventSavedUnknown("SaveLocationEventSavedUnknown"),
    LocationDisabled("SaveLocationDisabled")
}
