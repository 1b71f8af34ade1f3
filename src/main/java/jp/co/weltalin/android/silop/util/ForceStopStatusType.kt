/*
 * Forced-stop statuses, passed to listeners through SilopSdkState.changeStatus.
 */
package jp.co.weltalin.android.silop.util

@Suppress("MiscTranslation")
internal enum class ForceStopStatusType(val value: String) {
    ForceStopApiRequestFailed("ForceStopApiRequestFailed"),
    ForceStopped("ForceStopped");
}
