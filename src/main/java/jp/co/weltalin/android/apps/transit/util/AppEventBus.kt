/*
 * Process-wide bus of ProgressState values, readable as a flow or as LiveData.
 */
package jp.co.weltalin.android.apps.transit.util

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableSharedFlow

object AppEventBus {
    /**
     * With no replay, values emitted while nobody collects are dropped.
     */
    val events = MutableSharedFlow<ProgressState>()
    @JvmField val eventsLiveData = events.asLiveData()

    suspend fun emitStartupEvents() {
        events.emit(ProgressState.Completed)
        events.emit(ProgressState.Idle)
    }
}
