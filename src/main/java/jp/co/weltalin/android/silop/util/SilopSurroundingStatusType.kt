/*
 * Start and completion statuses for the surrounding event, reported through SilopSdkSilopState.
 */
package jp.co.weltalin.android.silop.util

@Suppress("MiscTranslation")
internal enum class SilopSurroundingStatusType(val value: String) {
    EventStarted("SilopSurroundingEventStarted"),
    EventCompleted("SilopSurroundingEventCompleted");
}
