/*
 * Start and finish codes for clearing locations, 600 and 601.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class ClearLocationStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(600, "ClearLocationStarted"),
    EventFinished(601, "ClearLocationFinished")
}
