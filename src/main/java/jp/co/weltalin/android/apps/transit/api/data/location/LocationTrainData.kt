package jp.co.weltalin.android.apps.transit.api.data.location

import java.io.Serializable
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainCongestionState

/**
 * 列車走行位置 API のレスポンス。
 */
data class LocationTrainData(
    val location: Location?
) : Serializable {

    data class Location(
        val header: Header,
        val entities: List<Entities>?
    ) : Serializable {

        data class Header(
            /** 次の取得までの間隔(秒)。 */
            val updateFrequencySec: Int,
            /** 取得時刻(秒)。 */
            val timestamp: Long?
        ) : Serializable

        /** 列車 1 本分の走行位置。 */
        data class Entities(
            val tripId: String,
            var tripStatus: String,
            val corporationId: String?,
            val corporationName: String?,
            /** 直近に通過・停車した駅。 */
            val nearestStopId: String?,
            val vehicle: Vehicle?,
            val tripUpdate: TripUpdate?
        ) : Serializable {
            fun getTripStatus(): TripStatus = TripStatus.getTripStatus(tripStatus)
        }

        data class Vehicle(
            val stopId: String?,
            /** 1: 駅に停車中、それ以外: 駅間を走行中。 */
            val status: Int?
        ) : Serializable {
            /** Whether this vehicle carries a congestion state to show. */
            fun hasCongestion(): Boolean = RealTimeTrainCongestionState.create(this) != null
        }

        data class TripUpdate(
            /** 位置情報の更新時刻(エポック秒)。 */
            val timestamp: Long?,
            val delayMin: Int?,
            val stopTimeUpdate: List<StopTimeUpdate>?
        ) : Serializable {
            /**
             * The positions in [stopTimeUpdate] of the boarding stop [fromStopId] and of the first
             * [toStopId] after it; -1 for a stop the trip does not list.
             */
            fun getFromToStopIdIndex(fromStopId: String, departureMillis: Long, toStopId: String, isExpectedCourse: Boolean): Pair<Int, Int> {
                val stops = stopTimeUpdate.orEmpty()
                val fromIndex = stops.indexOfFirst { it.stopId == fromStopId }
                val toIndex = stops.withIndex().firstOrNull { it.index >= fromIndex && it.value.stopId == toStopId }?.index ?: -1
                return Pair(fromIndex, toIndex)
            }

            /** The first update of stop [stopId] at or after position [fromIndex]. */
            private fun findStop(stopId: String?, fromIndex: Int): StopTimeUpdate? =
                stopTimeUpdate.orEmpty().withIndex().firstOrNull { it.index >= fromIndex && it.value.stopId == stopId }?.value

            /** The departure delay at [stopId] in minutes; -1 when none is reported. */
            fun getDepartureDelayMinByStopId(stopId: String?, fromIndex: Int): Int =
                findStop(stopId, fromIndex)?.departureDelayMin ?: -1

            /** The arrival delay at [stopId] in minutes; -1 when none is reported. */
            fun getArrivalDelayMinByStopId(stopId: String?, fromIndex: Int): Int =
                findStop(stopId, fromIndex)?.arrivalDelayMin ?: -1

            /** Whether the trip gives no guidance at [stopId]. */
            fun getNotGuideFlgByStopId(stopId: String?, fromIndex: Int): Boolean =
                findStop(stopId, fromIndex)?.notGuide == true
        }

        data class StopTimeUpdate(
            val stopId: String,
            val departureDelayMin: Int?,
            val notGuide: Boolean?,
            val arrivalDelayMin: Int? = null
        ) : Serializable
    }

    enum class TripStatus(val status: String) {
        Unspecified(""),
        NotYetDeparted("0"),
        Running("1"),
        Finished("2"),
        PositioningImpossible("3"),
        StopOperation("4"),
        NoDataWhileConnectedEdges("5");

        companion object {
            @JvmStatic
            fun getTripStatus(status: String?): TripStatus =
                values().firstOrNull { it.status == status } ?: Unspecified
        }
    }

    /**
     * 指定駅から見た列車の状態。
     */
    sealed class LocationTrainStatus {
        /** 指定駅へ向かっている。 */
        class LocationTrainComing(
            val runningStatus: LocationTrainRunningStatus,
            val comingStatus: LocationTrainComingStatus
        ) : LocationTrainStatus()

        /** 指定駅から降車駅までの区間を走行中。 */
        class LocationTrainRunning(val runningStatus: LocationTrainRunningStatus) : LocationTrainStatus()

        object LocationTrainFinished : LocationTrainStatus()
        object LocationTrainPositioningImpossible : LocationTrainStatus()
        object LocationTrainStopOperation : LocationTrainStatus()
        object LocationTrainNoDataWhileConnectedEdges : LocationTrainStatus()
        object LocationTrainNoGuide : LocationTrainStatus()

        sealed class LocationTrainRunningStatus
        object LocationTrainRunningOnTime : LocationTrainRunningStatus()
        class LocationTrainRunningDelayed(val minute: Int) : LocationTrainRunningStatus()

        /** 列車の位置。First は指定駅の 1 つ手前、Second は 2 つ手前の駅。 */
        enum class LocationTrainComingStatus {
            Departed,
            SecondStationArrived,
            SecondStationDeparted,
            FirstStationArrived,
            FirstStationDeparted
        }

        fun isRunningOrComing(): Boolean = this is LocationTrainRunning || this is LocationTrainComing

        companion object {
            /**
             * 乗車駅 [stopId] (降車駅 [toStopId]、空なら乗車駅まで) から見た [entities] の状態を返す。
             * [departureEpochSeconds] は乗車駅の発車予定時刻で、位置が取れない列車が発車前かどうかに使う。
             */
            @JvmStatic
            fun valueOf(
                entities: Location.Entities?,
                stopId: String,
                departureEpochSeconds: Long,
                toStopId: String,
                isExpectedCourse: Boolean = false
            ): LocationTrainStatus {
                val entity = entities ?: return LocationTrainPositioningImpossible
                when (entity.getTripStatus()) {
                    TripStatus.NoDataWhileConnectedEdges -> return LocationTrainNoDataWhileConnectedEdges
                    TripStatus.StopOperation -> return LocationTrainStopOperation
                    TripStatus.Finished -> return LocationTrainFinished
                    TripStatus.Unspecified, TripStatus.PositioningImpossible -> return LocationTrainPositioningImpossible
                    else -> {}
                }
                val stops = entity.tripUpdate?.stopTimeUpdate.orEmpty()
                val fromIndex = stops.indexOfFirst { it.stopId == stopId }
                if (fromIndex < 0) {
                    return LocationTrainPositioningImpossible
                }
                val from = stops[fromIndex]
                if (from.notGuide == true) {
                    return LocationTrainNoGuide
                }
                val delay = from.departureDelayMin ?: entity.tripUpdate?.delayMin ?: 0
                val runningStatus = if (delay > 0) LocationTrainRunningDelayed(delay) else LocationTrainRunningOnTime
                if (entity.getTripStatus() == TripStatus.NotYetDeparted) {
                    return if (System.currentTimeMillis() / 1000 <= departureEpochSeconds + delay * 60) {
                        LocationTrainComing(runningStatus, LocationTrainComingStatus.Departed)
                    } else {
                        LocationTrainPositioningImpossible
                    }
                }
                val nearest = entity.nearestStopId ?: entity.vehicle?.stopId
                val current = stops.indexOfFirst { it.stopId == nearest }
                if (current < 0) {
                    return if (isExpectedCourse) LocationTrainNoGuide else LocationTrainPositioningImpossible
                }
                val stopping = entity.vehicle?.status == 1
                val toIndex = if (toStopId.isEmpty()) fromIndex else stops.withIndex()
                    .firstOrNull { it.index >= fromIndex && it.value.stopId == toStopId }?.index ?: stops.size
                return when {
                    // 乗車駅に停車中か、乗車駅を出て降車駅に着くまで
                    current == fromIndex && stopping -> LocationTrainRunning(runningStatus)
                    current >= fromIndex && (current < toIndex || (current == toIndex && stopping)) ->
                        LocationTrainRunning(runningStatus)
                    current >= fromIndex -> LocationTrainFinished
                    current == fromIndex - 1 -> LocationTrainComing(runningStatus,
                        if (stopping) LocationTrainComingStatus.FirstStationArrived else LocationTrainComingStatus.FirstStationDeparted)
                    current == fromIndex - 2 -> LocationTrainComing(runningStatus,
                        if (stopping) LocationTrainComingStatus.SecondStationArrived else LocationTrainComingStatus.SecondStationDeparted)
                    else -> LocationTrainComing(runningStatus, LocationTrainComingStatus.Departed)
                }
            }
        }
    }
}
