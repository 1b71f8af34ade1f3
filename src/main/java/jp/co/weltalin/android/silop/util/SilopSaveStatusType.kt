/*
 * Save outcome statuses, each prefixed SilopSave and reported through SilopSdkSilopState.
 */
package jp.co.weltalin.android.silop.util

@Suppress("MiscTranslation")
internal enum class SilopSaveStatusType(val value: String) {
    EventSaved("SilopSaveEventSaved"),
    LocationDisabled("SilopSaveLocationDisabled");
}
