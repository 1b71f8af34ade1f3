package jp.co.weltalin.android.apps.transit.api.data.timetable

import com.google.gson.annotations.SerializedName
import jp.co.weltalin.android.apps.transit.api.data.GreenCar

/**
 * 列車の停車駅取得結果。
 */
data class TimetableStationTrainData(
    /** リクエスト結果情報。 */
    @JvmField
    val resultInfo: ResultInfo? = null,
    /** 時刻表情報。 */
    @JvmField
    val timetable: Timetable? = null
) {

    /**
     * 列車の運行情報と停車駅。
     */
    data class Timetable(
        /** 列車の表示名 */
        @JvmField
        val displayName: String?,
        /** グリーン車情報 */
        @JvmField
        val greenCar: GreenCar?,
        /** 運行についてのコメント */
        @JvmField
        val driveComment: String?,
        /** 案内のコメント */
        @JvmField
        val guideComment: String?,
        /** 停車駅情報 */
        @SerializedName("stopStation")
        @JvmField
        val stopStations: List<StopStation>?
    ) {
        /** One stop of the train; arrival and departure times may be null. */
        data class StopStation(
            /** 駅コード */
            @JvmField
            val stationCode: String,
            /** 駅名 */
            @JvmField
            val stationName: String,
            /** 到着時刻 */
            @JvmField
            val arrivalTime: String?,
            /** 出発時刻 */
            @JvmField
            val departureTime: String?
        )
    }
}
