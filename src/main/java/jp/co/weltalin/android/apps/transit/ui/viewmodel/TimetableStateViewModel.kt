/*
 * Exposes bus and train UI state as StateFlows. Each is backed by a callbackFlow that starts on
 * the first collector (SharingStarted.Lazily) and then stays shared in viewModelScope. Both start
 * from ContentState.Loading.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.co.weltalin.android.apps.transit.util.ContentState
import jp.co.weltalin.android.apps.transit.util.BusLocationProducer
import jp.co.weltalin.android.apps.transit.util.MiscStabilityMarker
import jp.co.weltalin.android.apps.transit.util.TimeTableContentCreator
import jp.co.weltalin.android.apps.transit.util.UtilStabilityHolder

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

class TimetableStateViewModel(
    stabilityHolder: UtilStabilityHolder,
    marker: MiscStabilityMarker,
) : ViewModel(), TimetableUiStateSource {
    /**
     * The producer block runs with a new TimeTableContentCreator as receiver and emits into the
     * callbackFlow's channel.
     */
    override val busState: StateFlow<ContentState> = callbackFlow<ContentState> { with(TimeTableContentCreator()) { invoke() } }
        .stateIn(viewModelScope, SharingStarted.Lazily, ContentState.Loading)

    /**
     * The producer block runs with BusLocationProducer as receiver and calls produceBusLocation on
     * it.
     */
    override val trainState: StateFlow<ContentState> = callbackFlow<ContentState> { with(BusLocationProducer) { produceBusLocation() } }
        .stateIn(viewModelScope, SharingStarted.Lazily, ContentState.Loading)
}
