/*
 * Passes sync results from the memo list fragment to the tab fragment, which shows the result
 * dialog. List-loaded notifications are received but nothing is done with them.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository

/**
 * TimeTableMemoListFragment処理 同期リスナー
 *
 * @property fragment 時刻表画面
 */
class MemoListSyncListener(private val fragment: TimeTableTabFragment) :
    TimeTableMemoListFragment.Listener {

    override fun onSyncResult(syncResult: MyTimetableRepository.SyncResult, appealFrom: TimeTableMemoAppealFromType?) {
        fragment.showSyncResultDialog(syncResult, appealFrom)
    }

    override fun onListLoaded(myTimetableList: MyTimetableViewModel.UiState) {

    }
}
