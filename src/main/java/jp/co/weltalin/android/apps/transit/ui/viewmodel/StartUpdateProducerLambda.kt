/*
 * Produces load-status events for a timetable refresh. It cancels running update timers, replaces
 * the location-empty LiveData and both coroutine scopes on the view model, and emits Loading. It
 * then fetches each of today's timetables concurrently on the IO scope. After every fetch has
 * joined, it emits Failed when checkFinished is set and any timetable failed; otherwise it emits
 * Completed, then closes the channel.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import jp.co.weltalin.android.apps.transit.api.data.TimeTableData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope

internal fun startUpdateProducer(
    viewModel: TimetableTopBaseViewModel,
    timetables: List<TimetableTopBaseViewModel.TimetableLiveData>,
    checkFinished: Boolean,
): suspend ProducerScope<TimetableTopBaseViewModel.LoadStatus>.() -> Unit = {
    viewModel.updateTimers.cancelAll()
    viewModel.trainLocationEmpty = MutableLiveData()
    viewModel.busLocationEmpty = MutableLiveData()
    trySend(
        TimetableTopBaseViewModel.LoadStatus.Loading(
            timetables.map { it.mutableLiveData },
            viewModel.trainLocationEmpty,
            viewModel.busLocationEmpty
        )
    )
    viewModel.coroutineScope = CoroutineScope(Dispatchers.Default)
    viewModel.coroutineScopeIO = CoroutineScope(Dispatchers.IO)
    val jobs = ArrayList<Job>()
    for (timetable in timetables) {
        // Entries without timetable data are skipped and keep their current status.
        val timetableData = timetable.timetableUpdateData.timetableData ?: continue
        // Only today's timetables are fetched
        if (timetableData.dateStatus != TimeTableData.DateStatus.Today) {
            timetable.timetableUpdateData.status = TimetableTopBaseViewModel.TimetableStatus.NotToday
            continue
        }
        // Each fetch gets its own job, so bus and train requests overlap, and joinAll waits for
        // all of them.
        jobs.add(viewModel.coroutineScopeIO.launch {
            if (timetableData.isBus) {
                viewModel.getBusTimetable(timetable, timetableData.code, timetableData.tc)
            } else {
                viewModel.getTrainTimetable(timetable, timetableData.code, timetableData.gId)
            }
        })
    }
    jobs.joinAll()
    if (checkFinished && timetables.any {
            it.timetableUpdateData.status == TimetableTopBaseViewModel.TimetableStatus.Failed
        }
    ) {
        trySend(TimetableTopBaseViewModel.LoadStatus.Failed)
        close()
    } else {
        trySend(TimetableTopBaseViewModel.LoadStatus.Completed)
        close()
        // onUpdateFinished runs only on the Completed path, after the channel is closed.
        viewModel.onUpdateFinished(timetables)
    }
}
