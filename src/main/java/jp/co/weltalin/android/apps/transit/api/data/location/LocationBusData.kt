package jp.co.weltalin.android.apps.transit.api.data.location

import java.io.Serializable

/**
 * バス走行位置 API のレスポンス。
 */
data class LocationBusData(
    val location: Location?
) : Serializable {

    data class Location(
        val header: Header,
        val entities: List<Entities>
    ) : Serializable {

        data class Header(
            /** 次の取得までの間隔(秒)。 */
            val updateFrequencySec: Int,
            /** マイ時刻表での取得間隔(秒)。 */
            val updateTimetableFrequencySec: Int
        ) : Serializable

        /** バス 1 便分の走行位置。 */
        data class Entities(
            val tripId: String,
            var tripStatus: String,
            /** 便全体の遅延(分)。不明なら -1。 */
            val delayMin: Int,
            val vehicle: Vehicle?,
            val tripUpdate: TripUpdate?,
            val corporationId: String? = null
        ) : Serializable {
            fun getTripStatus(): TripStatus = TripStatus.getTripStatus(tripStatus)

            fun isTripStatusRunning(): Boolean = getTripStatus() == TripStatus.DepartedSectionRunning

            fun isNotYetDeparted(): Boolean = getTripStatus() == TripStatus.NotYetDeparted

            /** 接近情報はないが、遅延が分かっている。 */
            fun isNoApproachInfoHasDelayMin(): Boolean =
                getTripStatus() == TripStatus.DepartedNotArrived && delayMin >= 0

            /** 時刻表の停留所 [stopId] での遅延(分)。停留所の予測がなければ便全体の遅延。 */
            fun delayMinByStopIdForTimeTable(stopId: String): Int =
                tripUpdate?.stopTimeUpdate?.firstOrNull { it.stopId == stopId }?.delayMin ?: delayMin

            /** 経路詳細の停留所 [stopId] での遅延(分)。バスの予測は停留所ごとに一つなので、発着とも同じ値。 */
            fun delayMinByStopId(stopId: String?, isDeparture: Boolean): Int = delayMinByStopIdForTimeTable(stopId ?: "")

            fun isStopTimeUpdateNullOrEmpty(): Boolean = tripUpdate?.stopTimeUpdate.isNullOrEmpty()
        }

        data class Vehicle(
            val stopId: String?,
            /** 1: 停留所に停車中、それ以外: 停留所間を走行中。 */
            val status: Int?
        ) : Serializable

        data class TripUpdate(
            val stopTimeUpdate: List<StopTimeUpdate>?
        ) : Serializable

        data class StopTimeUpdate(
            val stopId: String,
            val delayMin: Int?
        ) : Serializable
    }

    enum class TripStatus(val status: String) {
        Unspecified(""),
        NotYetDeparted("0"),
        DepartedNotArrived("1"),
        DepartedSectionRunning("2"),
        Passing("3"),
        PositioningImpossible("4");

        companion object {
            @JvmStatic
            fun getTripStatus(status: String?): TripStatus =
                values().firstOrNull { it.status == status } ?: Unspecified
        }
    }

    companion object {
        @JvmStatic
        fun isTripStatusPassing(status: TripStatus): Boolean = status == TripStatus.Passing
    }
}
