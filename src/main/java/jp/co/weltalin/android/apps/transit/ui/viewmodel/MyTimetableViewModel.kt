/*
 * Loads saved timetable entries from a repository, publishes them as a UiState flow, and then
 * works out a MemoState that describes the cloud sync status. Sync, overwrite and past-entry
 * removal each end by calling fetchAndUpdate with skipCache and countState set. That call reloads
 * the memo list and then recomputes the memo state. updateMemoState reads _uiState, so it must run
 * only after the new list result has been stored. syncCompletedEvent is raised at every exit of
 * the memo computation.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.util.MyTimetableRepository
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.fromBundle
import jp.co.weltalin.android.apps.transit.util.hasPastTimetable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import livedata.reset.ResettingLiveData

class MyTimetableViewModel : ViewModel() {
    private val repository = MyTimetableRepository()

    sealed class UiState {
        object Loading : UiState()
        data class Available(val myTimetableList: List<Bundle>) : UiState()
        data class Error(val throwable: Throwable?) : UiState()
    }

    /**
     * Each data subclass overrides memoCount, so its equals and copy include the count; Empty is
     * fixed at zero.
     */
    sealed class MemoState(
        open val memoCount: Int,
        val typeName: String
    ) {
        object Empty : MemoState(0, "")
        data class Synced(override val memoCount: Int, val lastSyncedDateTime: String) : MemoState(memoCount, "mupdate")
        data class HasNewDataInCloud(override val memoCount: Int) : MemoState(memoCount, "update")
        data class HasLocalData(override val memoCount: Int, val isEdit: Boolean) : MemoState(memoCount, "upload")
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = _uiState

    private val _memoState = MutableStateFlow<MemoState>(MemoState.Empty)
    val memoStateFlow: StateFlow<MemoState> = _memoState

    val syncCompletedEvent = ResettingLiveData<Boolean>()

    val overwriteEvent = ResettingLiveData<Boolean>()

    /**
     * Reads the memo list without the cache; a failed load counts as having no past dates instead
     * of raising an error.
     */
    suspend fun hasPastDate(): Boolean {
        val list = repository.getTimetableMemo(true).getOrNull()
        return list != null && list.hasPastTimetable()
    }

    /**
     * Only a Done status raises the overwrite event and starts a memo-list reload with a
     * memo-state recount; any other status is handed back to the caller unchanged.
     */
    suspend fun syncMyTimetable(overwrite: Boolean, isEdit: Boolean): MyTimetableRepository.SyncStatus {
        val status = repository.getSyncStatus(overwrite)
        if (status == MyTimetableRepository.SyncStatus.Done) {
            overwriteEvent.value = true
            fetchAndUpdate(false, isEdit, true, true)
        }
        return status
    }

    suspend fun overwriteMyTimetable(isEdit: Boolean): MyTimetableRepository.SyncStatus {
        // Gets the same follow-up as syncMyTimetable, but skips the status check and syncs
        // directly.
        val status = repository.syncTimetables(null)
        if (status == MyTimetableRepository.SyncStatus.Done) {
            overwriteEvent.value = true
            fetchAndUpdate(false, isEdit, true, true)
        }
        return status
    }

    suspend fun fetchAndUpdate(
        useTable: Boolean,
        isEdit: Boolean,
        skipCache: Boolean,
        countState: Boolean
    ) {
        // Loading is published first so that observers see the reload start, even when it ends in
        // Error.
        _uiState.value = UiState.Loading

        val result = if (useTable) {
            repository.getTimetableList(skipCache)
        } else {
            repository.getTimetableMemo(skipCache)
        }

        // When getOrNull yields null, the state becomes Error with whatever exception the result
        // holds.
        result.getOrNull()?.let {
            _uiState.value = UiState.Available(it)
        } ?: run {
            _uiState.value = UiState.Error(result.exceptionOrNull())
        }

        if (countState) {
            updateMemoState(isEdit)
        }
    }

    suspend fun removePastTimetables(): MyTimetableRepository.SyncStatus {
        // Once the repository has synced, cleanup is left to the repository. Otherwise past
        // entries are handled directly in the local database, and the result is always Done.
        val status = if (repository.hasSynced()) repository.cleanUpPastTimetables() else {
            var db = repository.database
            val timetableList = db.allBundle

            for (b in timetableList) {
                val timetable = b.fromBundle()

                // The date is cleared before hasTimetable runs. If the database already holds the
                // dateless timetable, the row with this id is deleted; otherwise that row is
                // rewritten with the dateless copy.
                if (timetable.getDateStatus() == TimeTableData.DateStatus.Past) {
                    val wrapper = Bundle()
                    timetable.date = null
                    val key = ResourceTimeUtils.getStringRes(R.string.key_id)
                    val pkg = b.getString(key)

                    if (db.hasTimetable(timetable)) {
                        val whereArgs = arrayOf(pkg)
                        db.deleteByIds("timetable", whereArgs, 1)
                    } else {
                        val old = ResourceTimeUtils.getStringRes(R.string.key_search_results)
                        wrapper.putSerializable(old, timetable)
                        db.updateTimetable(wrapper, pkg)
                    }
                }
            }

            MyTimetableRepository.SyncStatus.Done
        }

        if (status == MyTimetableRepository.SyncStatus.Done) {
            // Only the synced path raises overwriteEvent; local cleanup just reloads.
            if (repository.hasSynced()) {
                overwriteEvent.value = true
            }

            fetchAndUpdate(false, false, true, true)
        }

        return status
    }

    private suspend fun updateMemoState(isEdit: Boolean) {
        // The count comes from the list that fetchAndUpdate has just stored; any state other than
        // Available gives zero.
        val memoCount = (_uiState.value as? UiState.Available)?.myTimetableList?.count() ?: 0
        val hasTable = _uiState.value is UiState.Available && memoCount > 0

        // If there is no sync yet but there are entries, the state offers an upload and the server
        // check is skipped.
        if (!repository.hasSynced() && hasTable) {
            _memoState.value = MemoState.HasLocalData(memoCount, isEdit)
            syncCompletedEvent.value = true
            return
        }

        // While editing, a failed load resets the state to Empty without contacting the server.
        if (isEdit && _uiState.value is UiState.Error) {
            _memoState.value = MemoState.Empty
            syncCompletedEvent.value = true
            return
        }

        val newDataAvailable = repository.checkServerUpToDate()
        // A stored 0, which is also the default when the key is missing, means no recorded sync,
        // so no date is formatted.
        val lastSyncTimestamp = repository.preferences.getLong("last_synced_date_time", 0)
        val lastSyncDate = if (lastSyncTimestamp != 0L) {
            Date(lastSyncTimestamp)
        } else {
            null
        }

        val formattedDateTime = lastSyncDate?.let {
            SimpleDateFormat(
                ResourceTimeUtils.getStringRes(R.string.timetable_memo_update_datetime),
                Locale.JAPAN
            ).format(it)
        } ?: ""

        // On a successful check, newer server data takes priority over showing Synced. On a check
        // error, Synced is shown only when the user has synced and a time was formatted. For
        // example, a check error with a stored timestamp of 0 yields Empty.
        val state = when (newDataAvailable) {
            is MyTimetableRepository.CheckResult.Success -> {
                if (newDataAvailable.hasServerUpToDate) {
                    MemoState.HasNewDataInCloud(memoCount)
                } else {
                    MemoState.Synced(memoCount, formattedDateTime)
                }
            }
            is MyTimetableRepository.CheckResult.Error -> {
                val hasSyncedAndDateTimeText = repository.hasSynced() && formattedDateTime.isNotEmpty()
                if (hasSyncedAndDateTimeText) {
                    MemoState.Synced(memoCount, formattedDateTime)
                } else {
                    MemoState.Empty
                }
            }
        }

        // The event is raised after the state is set, so observers read the final memo state.
        _memoState.value = state
        syncCompletedEvent.value = true
    }
}
