/*
 * Holds a Gson-mapped train list response: an optional status block and a list of train entries,
 * with the JSON key "result" mapped to results. The one method scans those entries for the one
 * flagged current.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi

import com.google.gson.annotations.SerializedName
import jp.co.weltalin.android.apps.transit.api.data.GreenCar

/**
 * 電車データ
 */
data class TrainListData(
    @JvmField
    val resultInfo: ResultInfo? = null,
    @SerializedName("result")
    @JvmField
    val results: List<Result>? = null
) {
    /**
     * 現在の経路詳細の indexを取得する
     *
     * @return indexを返す (該当がない場合は 0 を返す)
     */
    fun getCurrentRouteIndex(): Int {
        // Walks the entries in list order; a null list skips the loop.
        results?.forEachIndexed { index, it ->
            if (it.current) {
                // Returns at the first flagged entry, so later flagged entries are ignored; flags
                // [false, true, true] give 1.
                return index
            }
        }
        // Reached when results is null, empty or has no current entry, so 0 also means no match.
        return 0
    }

    data class Result(
        @JvmField val id: String,
        @JvmField val name: String,
        @JvmField val trainNo: String,
        @JvmField val departureTime: String?,
        @JvmField val current: Boolean,
        @JvmField val availAssignInstruction: Int,
        @JvmField val requiredMinute: Int,
        @JvmField val departureDateTime: String?,
        @JvmField val changeCount: Int,
        @JvmField val lastDestinationTime: String,
        @JvmField val realTime: RealTime?,
        @JvmField val departureTrackNumber: String,
        @JvmField val isFirstStation: Boolean,
        @JvmField val preCautionalComment: String,
        @JvmField val numOfCar: String,
        @JvmField val normalCongestion: NormalCongestion?,
        @JvmField val vacancySeat: List<Int>?,
        @JvmField val greenCar: GreenCar?
    ) {
        /**
         * Both identifiers may be null.
         */
        data class RealTime(
            @JvmField val diaId: String?,
            @JvmField val trainDiaId: List<String>?
        )

        /**
         * Congestion level for the section between two named stations, kept as a string.
         */
        data class NormalCongestion(
            @JvmField val fromStationName: String,
            @JvmField val toStationName: String,
            @JvmField val level: String
        )
    }

    data class ResultInfo(
        @JvmField val status: Int
    )
}
