package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.melribex.RealTimeCongestionData
import nearme.data.NearMeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import nearme.data.NearMeRepositoryImpl

class SpotViewModel : ViewModel() {

    private val repository: NearMeRepository = NearMeRepositoryImpl()

    /** The kept station names (bus stops: their ids), gathered by the keep-state request. */
    val items = mutableListOf<String>()

    // リポジトリから結果を取得できたかどうかを返す
    suspend fun checkCongestion(stationId: String): Boolean {
        // The call only reports whether getAirport returned non-null for the id, and the result
        // itself is discarded. It suspends, so call it from a coroutine.
        val station = repository.getAirport(stationId)
        return station != null
    }

    /** The current location and its address, for a route search from here (LocationProducer). */
    fun locationFlow(activity: FragmentActivity): Flow<LocationRequestState> =
        callbackFlow { LocationProducer(activity).run { produceLocation() } }

    /** Registers the station, or the bus stop for the bus view (StationRegisterProducer). */
    fun stationRegisterFlow(station: StationData?, viewType: StationInfoFragment.StationInfoViewType, activity: FragmentActivity): Flow<ToggleState> =
        callbackFlow { StationRegisterProducer(station, viewType, activity).produce(this) }

    /** Removes the station from the kept ones in [items] (UnregisterStationProducer). */
    fun unregisterStationFlow(activity: FragmentActivity, station: StationData?, viewType: StationInfoFragment.StationInfoViewType): Flow<ToggleState> =
        callbackFlow { UnregisterStationProducer(activity, station, viewType, this@SpotViewModel).run { produce() } }

    /** Whether the station is kept; fills [items] with the kept ones (getKeepState). */
    fun keepStateFlow(activity: FragmentActivity, station: StationData?, viewType: StationInfoFragment.StationInfoViewType): Flow<ToggleState> =
        callbackFlow { getKeepState(activity, station, viewType, this@SpotViewModel) }

    sealed class CongestionState {
        data object CongestionUnknown : CongestionState()
        data object CongestionLoading : CongestionState()
        data object CongestionNone : CongestionState()
        data class CongestionLoaded(val congestion: RealTimeCongestionData) : CongestionState()
    }


    sealed class LocationRequestState {
        data object LocationIdle : LocationRequestState()
        data object LocationPending: LocationRequestState()
        data object LocationFailed: LocationRequestState()
        data class LocationFound(val location: Location, val address: String): LocationRequestState()
    }

    sealed class ToggleState {
        data object ToggleUnknown : ToggleState()
        data object ToggleOn : ToggleState()
        /**
         * ToggleOff is a plain class, so instances compare by identity; match it with `is`, not ==.
         */
        class ToggleOff : ToggleState()
        data class ToggleChanged(val enabled: Boolean) : ToggleState()
    }

    sealed class StationState {
        data object StationIdle: StationState()
        data object StationPending: StationState()
        data object StationFailed: StationState()
        /**
         * station may be null, so StationFound does not guarantee station data.
         */
        data class StationFound(val station: StationData?): StationState()
    }

}
