/*
 * Force-stop codes: 1400 when the API request fails, 1401 once stopped.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class ForceStopStatusType(
    val id: Int,
    val value: String
) {
    ForceStopApiRequestFailed(1400, "ForceStopApiRequestFailed"),
    ForceStopped(1401, "ForceStopped")
}
