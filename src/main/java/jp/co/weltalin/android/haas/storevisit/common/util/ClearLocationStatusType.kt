/*
 * Two clear-location status constants, each carrying a fixed string label in value.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

internal enum class ClearLocationStatusType(val value: String) {
    EventStarted("ClearLocationStarted"),
    EventFinished("ClearLocationFinished")
}
