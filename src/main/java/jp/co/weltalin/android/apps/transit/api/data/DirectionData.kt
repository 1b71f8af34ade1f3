package jp.co.weltalin.android.apps.transit.api.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 駅の方面取得結果。
 */
data class DirectionData(
    /** 方面情報。 */
    @JvmField
    @SerializedName("DirectionDetail")
    val directionDetail: DirectionDetail? = null,
    /** エンジン情報。 */
    @JvmField
    @SerializedName("EngineInfo")
    val engineInfo: EngineInfo? = null
) {
    /**
     * 駅の方面情報。
     */
    data class DirectionDetail(
        /** 駅名 */
        @JvmField
        @SerializedName("StationName")
        val stationName: String = "",
        /** 方面 */
        @JvmField
        @SerializedName("DirectionItem")
        val directionItem: DirectionItem? = null
    ) {
        /**
         * 路線ごとの方面。
         */
        data class DirectionItem(
            @JvmField
            @SerializedName("RouteInfo")
            val routeInfos: List<RouteInfo?>? = null
        ) {
            /**
             * 路線と、その方面のグループ。
             */
            data class RouteInfo(
                /** 路線名 */
                @JvmField
                @SerializedName("RailName")
                val railName: String? = null,
                /** 方面グループ */
                @JvmField
                @SerializedName("RailGroup")
                val railGroup: ArrayList<RailGroup> = arrayListOf()
            ) {
                /**
                 * 方面グループ。
                 */
                data class RailGroup(
                    /** 方面名 */
                    @SerializedName("Direction") var direction: String? = null,
                    /** 提供元 */
                    @SerializedName("Source") var source: String? = null,
                    /** グループID */
                    @SerializedName("GroupId") var groupId: String? = null,
                    /** 運行日種別 */
                    @SerializedName("DriveDayKind") var driveDayKind: String? = null
                ) : Serializable
            }
        }
    }

    /**
     * 検索エンジン情報。
     */
    class EngineInfo : Serializable
}
