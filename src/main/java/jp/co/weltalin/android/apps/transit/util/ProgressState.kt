/*
 * Progress has only two states: idle or completed.
 */
package jp.co.weltalin.android.apps.transit.util

sealed class ProgressState {
    data object Idle : ProgressState()
    data object Completed : ProgressState()
}
