/*
 * Waits until the memo list fragment is at least resumed, then either shows the memo appeal, from
 * FIRST when isFirst and ADD_TIMETABLE otherwise, or checks for a past date and alerts.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast

suspend inline fun TimeTableMemoListFragment.onTabSelectedAppeal(
    shouldOpenUploadDialog: Boolean,
    isFirst: Boolean,
) {
    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
        if (shouldOpenUploadDialog) {
            showMemoAppeal(
                true,
                if (isFirst) TimeTableMemoAppealFromType.FIRST else TimeTableMemoAppealFromType.ADD_TIMETABLE,
            )
        } else {
            this.checkPastDateAndShowAlert()
        }
    }
}
