/*
 * Holds a start or goal point with an optional floor, station code and guide points, and converts
 * it to and from comma-separated coordinate text. create parses longitude-first text into an
 * instance, while toString, toWalkString and toGuidePointString each write their own comma format,
 * and toPoint gives a Mapbox Point.
 */
package jp.co.weltalin.android.walk.navi.entity

import com.mapbox.geojson.Point
import java.util.Locale

/**
 * 出発地、到着地情報
 */
data class YWNaviPosition(
    /** 地点名 */
    val name: String,
    /** 緯度 */
    val lat: Double,
    /** 経度 */
    val lng: Double,
    /** 階数 */
    val floorLevel: Int? = null,
    /** 駅コード */
    val stationCode: String? = null,
    /** 案内地点リスト */
    val guidePointList: List<YWGuideInformation>? = null,
    /* IDS施設ID */
    val gid: String? = null
) {
    companion object {
        /**
         * YWNaviPositionオブジェクトを作成します。
         * @param name 地点名
         * @param text 経度、緯度、オプションでフロアレベルをカンマ区切りにした文字列
         * @param code 駅コード（空白のみの場合は駅コードなし）
         * @param guidePointList 案内地点リスト
         */
        fun create(
            name: String,
            text: String,
            code: String,
            guidePointList: List<YWGuideInformation>?
        ): YWNaviPosition {
            val c = if (text.isEmpty()) {
                listOf()
            } else {
                text.split(",")
            }
            // Text is longitude first: "139.7,35.6,2" gives lng 139.7, lat 35.6 and floor 2; a
            // non-numeric part throws NumberFormatException.
            val lng = if (c.size >= 1) c[0].toDouble() else 0.0
            val lat = if (c.size >= 2) c[1].toDouble() else 0.0
            val flr = if (c.size >= 3) c[2].toInt() else null
            // gid is never set here, so created positions keep it null, and a blank code becomes
            // null.
            return YWNaviPosition(
                name,
                lat,
                lng,
                flr,
                if (!code.isBlank()) code else null,
                guidePointList
            )
        }
    }

    /**
     * 案内地点文字列を取得します。
     * 各 YWGuideInformation の lng,lat,level を "," で連結した文字列を返します。
     */
    fun toGuidePointString(): String {
        return guidePointList?.map { "${it.lng},${it.lat},${it.level}" }
            ?.joinToString(",")?: ""
    }

    /**
     * (longitude,latitude)
     */
    fun toPoint(): Point = Point.fromLngLat(lng, lat)

    /**
     * String format lng,lat,floorLevel. If floorLevel is null, -999 is used as floorLevel
     */
    override fun toString(): String {
        val flr = floorLevel?: -999
        // Locale.US keeps the decimal separator a dot whatever the device locale, with seven
        // decimals per coordinate.
        return String.format(Locale.US, "%.7f,%.7f,%d", lng, lat, flr)
    }

    /**
     * (longitude,latitude(,0,0,floorLevel))  例: 139.12,35.1(,0,0,2)
     */
    fun toWalkString(): String {
        val pos = "$lng,$lat"
        return if (floorLevel != null) {
            "$pos,0,0,$floorLevel"
        }
        else {
            pos
        }
    }
}
