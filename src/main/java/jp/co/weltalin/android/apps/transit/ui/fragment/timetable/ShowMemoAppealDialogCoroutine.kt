/*
 * Runs the memo appeal's follow-up action on the timetable tab. The class captures the arguments
 * so the action can run later as a suspend function of a scope, and the extension picks the action
 * by appeal type: show the memo list, open memo edit, or handle a sync result.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import kotlinx.coroutines.CoroutineScope

suspend fun TimeTableTabFragment.showMemoAppealDialog(
    showMemo: Boolean,
    memoAppealType: TimeTableMemoAppealType,
    selectedFavoritesCount: Int,
    ) {
    // Flags a pending register-back only when showMemo is set; nothing here clears it.
    if (showMemo) {
        pendingRegisterBack = true
    }

    when (memoAppealType) {
        is TimeTableMemoAppealType.NoLocalNoCloud,
        is TimeTableMemoAppealType.NoLocalSync -> {
            // Does nothing if the pager adapter is null.
            pagerAdapter?.let {
                TimeTableMemoListFragment.showMemoList(it.memoListFragment, true)
            }
        }
        is TimeTableMemoAppealType.NoLocalOverLimit -> {
            openMemoEdit(1)
        }
        is TimeTableMemoAppealType.HasLocalSync -> {
            handleSyncResult()
        }
        is TimeTableMemoAppealType.HasLocalDBAndCloudOverLimit -> {
            // Number of memos still over the limit after the selected favorites
            val index = memoAppealType.count - selectedFavoritesCount
            // For example, a count of 5 with 2 selected favorites passes index 3.
            openMemoEdit(index)
        }
    }
}

/** The appeal's positive action, run in the fragment's view scope by AppealShownLogger. */
class ShowMemoAppealDialogCoroutine(
    private val showMemo: Boolean,
    private val fragment: TimeTableTabFragment,
    private val memoAppealType: TimeTableMemoAppealType,
    private val selectedFavoritesCount: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.showMemoAppealDialog(showMemo, memoAppealType, selectedFavoritesCount)
    }
}
