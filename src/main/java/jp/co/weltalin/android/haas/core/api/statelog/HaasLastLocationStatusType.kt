/*
 * Last-location step codes 1200–1202 for started, success and skip, each with its log label.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class HaasLastLocationStatusType(
    val id: Int,
    val value: String,
) {
    EventStarted(1200, "HaasLastLocationStarted"),
    EventSuccess(1201, "HaasLastLocationSuccess"),
    EventSkip(1202, "HaasLastLocationSkip")
}
