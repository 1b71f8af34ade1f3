/*
 * Holds a bus-stop trip lookup result: a ResultInfo carrying an integer status and a Timetable
 * carrying the operator name and its list of StopBusstop entries. Both top-level properties are
 * nullable and default to null. The stop list is read from the JSON key "stopBusstop" and may
 * itself be null. @JvmField lets Java callers read every property as a plain field.
 */
package jp.co.weltalin.android.apps.transit.api.data.timetable

import com.google.gson.annotations.SerializedName

/**
 * バス停運行取得結果。
 */
data class TimetableBusstopTripData(
    /**
     * リクエスト結果情報。
     */
    @JvmField
    val resultInfo: ResultInfo? = null,
    /**
     * 時刻表情報。
     */
    @JvmField
    val timetable: Timetable? = null
) {

    /**
     * バス停運行乗車降車情報。
     */
    data class Timetable(
        /** 運行会社名 */
        @JvmField
        val companyName: String,
        /** バス停情報 */
        @SerializedName("stopBusstop")
        @JvmField
        val stopBusstops: List<StopBusstop>?
    ) {
        /**
         * One stop within the trip. Code, name and the boarding and alighting values are declared
         * non-null, while arrival and departure times are nullable strings.
         */
        data class StopBusstop(
            /** バス停コード。本クラスは必ず null は入らない。 */
            @JvmField
            val stationCode: String,
            /** バス停名。本クラスは必ず null が入らない。 */
            @JvmField
            val stationName: String,
            /** 到着時刻。 */
            @JvmField
            val arrivalTime: String?,
            /** 出発時刻。 */
            @JvmField
            val departureTime: String?,
            /** 乗車可/不可。本クラスは必ず null が入らない。 */
            @JvmField
            val getOn: String,
            /** 降車可/不可。本クラスは必ず null が入らない。 */
            @JvmField
            val getOff: String
        )
    }

    /**
     * リクエスト結果情報。
     */
    data class ResultInfo(
        /** ステータスコード */
        @JvmField
        val status: Int
    )
}
