/*
 * Status labels for the SvSaveLocation event: start, finish and a disabled case.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

internal enum class SvSaveLocationStatusType(val value: String) {
    EventStarted("SvSaveLocationEventStarted"),
    EventFinished("SvSaveLocationEventFinished"),
    LocationDisabled("SvSaveLocationDisabled")
}
