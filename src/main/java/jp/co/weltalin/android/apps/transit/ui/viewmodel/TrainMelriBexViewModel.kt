/*
 * Supplies train operation info and per-station timetable rows as cold flows built with
 * callbackFlow, whose producers emit into the flow's channel. It owns two lateinit coroutine
 * scopes assigned outside the code shown here. stopAndClear, cancelAllJobs and onCleared cancel
 * them, with isInitialized guards because a scope may never have been set. pendingRequests is
 * cleared only by stopAndClear.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import jp.co.weltalin.android.apps.transit.api.Direction
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

class TrainMelriBexViewModel: TimetableTopBaseViewModel() {

    /**
     * Keeps keys in insertion order, each with a list of TimetableLiveData. Only stopAndClear
     * empties it.
     */
    val pendingRequests = LinkedHashMap<String, MutableList<TimetableLiveData>>()
    override lateinit var coroutineScope: CoroutineScope

    // Each collection sends one request for the operation info.
    val melriBexState: Flow<MelriBexState> = callbackFlow { TimetableMelriBexProducer().produce(this) }

    // The states of one station's rows while it is opened.
    fun openExpanded(stationId: String): Flow<LocationState> = callbackFlow { OpenExpandProducer(this@TrainMelriBexViewModel, stationId)(this) }

    /**
     * Runs the blocking execute() on Dispatchers.IO and returns the response body. Any exception,
     * including a failed request, gives null.
     */
    suspend fun fetchDirection(directionCode: String): DirectionData? {
        val client = Direction()
        val call = client.get(directionCode)

        return try {
            val result = withContext(Dispatchers.IO) {
                call.execute()
            }
            result.body()
        } catch (e: Exception) {
            null
        }
    }

    override fun stopAndClear() {
        super.stopAndClear()
        // Reading an uninitialized lateinit property throws, so each cancel is guarded.
        if (::coroutineScope.isInitialized) coroutineScope.cancel()
        if (::coroutineScopeIO.isInitialized) coroutineScopeIO.cancel()
        pendingRequests.clear()
    }

    override lateinit var coroutineScopeIO: CoroutineScope

    override fun cancelAllJobs() {
        super.cancelAllJobs()
        if (::coroutineScope.isInitialized) coroutineScope.cancel()
        if (::coroutineScopeIO.isInitialized) coroutineScopeIO.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        // This runs after super.onCleared, so the scopes are cancelled even if clearing happens
        // without stopAndClear.
        cancelAllJobs()
    }

    // region Sealed State Types

    sealed class LocationState {
        object LocationIdle : LocationState()
        object LocationLoading : LocationState()
        data class LocationData2(
            val liveDataList: List<MutableLiveData<TimetableTopBaseViewModel.TimetableUpdateData>>,
            val onResponseLocationTrain: MutableLiveData<Boolean>
        ) : LocationState()
        object LocationFailure : LocationState()
    }

    sealed class MelriBexState {
        /**
         * Success may carry null data; MelriBexEmpty is a separate state.
         */
        data class MelriBexSuccess(val melriBex: MelribexTrainData?) : MelriBexState()
        object MelriBexEmpty : MelriBexState()
    }

    // endregion
}
