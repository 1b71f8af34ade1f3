/*
 * Extension that asks the fragment's view model to fetch and update the memo list, passing the
 * current login state.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

suspend fun TimeTableMemoListFragment.setUpMemoList(isShowMemoAppeal: Boolean) {
    // Skips the fetch while an earlier sync job is still active.
    if (syncJob?.isActive == true) return

    myTimetableViewModel.fetchAndUpdate(
        fromMainTabStation = arguments?.getBoolean("IS_DATA_ORGANIZATION") ?: false,
        isSyncForce = isSyncForce,
        isShowMemoAppeal = isShowMemoAppeal,
        isLoggedIn = YJLoginUtil.isLoggedIn(),
    )
}
