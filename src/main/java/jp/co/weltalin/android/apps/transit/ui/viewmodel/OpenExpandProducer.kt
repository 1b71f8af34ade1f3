/*
 * Turns one station's timetable updates into a stream of LocationState values sent into the
 * caller's ProducerScope. If pendingRequests already holds a list for stationId, it reuses that
 * list and closes at once. Otherwise it sends Loading, replaces the view model's Default and IO
 * scopes, and fetches direction data on IO. It builds one timetable entry per rail group, adds the
 * entries to viewModel.timetableDataList, and collects startTimetableUpdateSuspend on the Default
 * scope, turning each status into a state. pendingRequests, timetableDataList and both scopes are
 * view-model state shared with other callers, and closing the channel ends in cancelAllJobs.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainMelriBexViewModel.LocationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OpenExpandProducer(
    private val viewModel: TrainMelriBexViewModel,
    private val stationId: String
) {
    /**
     * On the fresh path this call stays suspended in awaitClose until the channel closes, while
     * the cached path returns right after its own close().
     */
    suspend operator fun invoke(producerScope: ProducerScope<LocationState>) {
        // A station opened before reuses its cached timetable list
        if (viewModel.pendingRequests.containsKey(stationId)) {
            val cachedList = viewModel.pendingRequests[stationId]
            // A key that maps to null counts as nothing cached and ends with LocationIdle.
            if (cachedList != null) {
                // Marking every entry makes the restarted update refresh all of them, not just
                // some.
                cachedList.forEach { it.timetableUpdateData.shouldUpdate = true }
                // New LiveData objects are made before the restart, so the onResponseLocationTrain
                // sent below is the new instance and not one left from an earlier open.
                viewModel.trainLocationEmpty = MutableLiveData()
                viewModel.busLocationEmpty = MutableLiveData()
                viewModel.startTimetableUpdate(cachedList)
                val cachedLiveDataList = cachedList.map { it.mutableLiveData }
                producerScope.trySend(
                    LocationState.LocationData2(
                        liveDataList = cachedList.map { it.mutableLiveData },
                        onResponseLocationTrain = viewModel.trainLocationEmpty
                    )
                )
                producerScope.trySend(LocationState.LocationFailure)
                producerScope.close()
            } else {
                producerScope.trySend(LocationState.LocationIdle)
                producerScope.close()
            }
            return
        }

        // Loading goes out before any network work, so the collector sees it first.
        producerScope.trySend(LocationState.LocationLoading)
        // Fresh scopes are made on each uncached open, and the jobs in them are what cancelAllJobs
        // stops when the channel closes.
        viewModel.coroutineScope = CoroutineScope(Dispatchers.Default)
        viewModel.coroutineScopeIO = CoroutineScope(Dispatchers.IO)

        // Use launch with the IO scope for the API call
        viewModel.coroutineScopeIO.launch {
            // A null result skips all list building and ends with LocationIdle in the else branch.
            val directionData = viewModel.fetchDirection(stationId)
            val startUpdateList = mutableListOf<TimeTableData>()

            if (directionData != null) {
                val detail = directionData.directionDetail
                // Null route entries are dropped and rail groups with a null or empty groupId are
                // skipped. For example, a route with three groups where one groupId is "" gives
                // two TimeTableData.
                detail?.let { dirDetail ->
                    dirDetail.directionItem?.routeInfos?.filterNotNull()?.forEach { routeInfo ->
                        routeInfo.railGroup
                            .filter { it.groupId?.isNotEmpty() == true }
                            .forEach { railGp ->
                                val timeTableData = TimeTableData().apply {
                                    code = stationId
                                    name = dirDetail.stationName
                                    railName = routeInfo.railName
                                    direction = railGp.direction
                                    gId = railGp.groupId
                                }
                                startUpdateList.add(timeTableData)
                            }
                    }
                }

                val baseDataList = startUpdateList.map {
                    // The same updateData object is held by the wrapper and is the first value of
                    // its LiveData.
                    val updateData = TimetableTopBaseViewModel.TimetableUpdateData(it)
                    TimetableTopBaseViewModel.TimetableLiveData(
                        timetableUpdateData = updateData,
                        mutableLiveData = MutableLiveData(updateData)
                    )
                }
                // baseDataListCop is the list stored in pendingRequests on Stopped.
                viewModel.timetableDataList.addAll(baseDataList)
                // This copy is passed to the updater and is the list stored under stationId when
                // Stopped arrives.
                val baseDataListCop = baseDataList.toMutableList()
                viewModel.startTimetableUpdateSuspend(
                    startUpdateList = baseDataListCop,
                    shouldFetchLatLng = true
                ).onEach { status ->
                    when (status) {
                        TimetableTopBaseViewModel.LoadStatus.Idle -> {
                            // Idle ends the request without caching anything.
                            producerScope.trySend(LocationState.LocationIdle)
                            producerScope.close()
                        }

                        is TimetableTopBaseViewModel.LoadStatus.Loading -> {
                            // Each Loading status sends the full list of LiveData again, not only
                            // the entries that changed.
                            producerScope.trySend(
                                LocationState.LocationData2(
                                    liveDataList = status.liveDataList.map { it.mutableLiveData },
                                    onResponseLocationTrain = status.onResponseLocationTrain
                                )
                            )
                        }

                        TimetableTopBaseViewModel.LoadStatus.Stopped -> {
                            // Only Stopped caches the list, so a later open of this station
                            // takes the cached path.
                            viewModel.pendingRequests[stationId] = baseDataListCop
                            producerScope.trySend(LocationState.LocationFailure)
                            producerScope.close()
                        }
                    }
                }.launchIn(viewModel.coroutineScope)
            } else {
                producerScope.trySend(LocationState.LocationIdle)
                producerScope.close()
            }
        }

        // Any close() above, or cancellation by the collector, runs this block.
        producerScope.awaitClose {
            viewModel.cancelAllJobs()
        }
    }
}
