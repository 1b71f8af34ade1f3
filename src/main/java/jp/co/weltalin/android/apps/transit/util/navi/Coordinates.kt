package jp.co.weltalin.android.apps.transit.util.navi

/**
 * (経度,緯度) で表される座標データクラス。
 *
 * @param lon 経度
 * @param lat 緯度
 */
data class Coordinates(val lon: Double, val lat: Double) {

    /**
     * この座標を含む3次メッシュ（約1km四方）のコード。例: (139.7671, 35.6812) は 53394611。
     */
    val label: Lazy<Long> = lazy {
        val latCode = lat * 1.5
        val lonCode = lon - 100
        val first = latCode.toLong() * 100 + lonCode.toLong()
        val latRest = (latCode - latCode.toLong()) * 8
        val lonRest = (lonCode - lonCode.toLong()) * 8
        val second = latRest.toLong() * 10 + lonRest.toLong()
        val third = ((latRest - latRest.toLong()) * 10).toLong() * 10 + ((lonRest - lonRest.toLong()) * 10).toLong()
        first * 10000 + second * 100 + third
    }

    override fun toString(): String = "Coordinates(lon=$lon, lat=$lat)"
}

/**
 * 座標文字列のパーサー
 */
class CoordinatesParser {
    companion object {

        /**
         * 経度,緯度を表す文字列をパースして座標オブジェクトを生成。
         *
         * ```
         * val coord = CoordinatesParser.parse("-75.10,40.11")
         * println(coord) // Coordinates(lon=-75.1, lat=40.11)
         * ```
         *
         * @param coords 経度,緯度を表す文字列
         * @return 座標オブジェクト
         */
        fun parse(coords: String): Coordinates? {
            // Trailing empty pieces are dropped, so "1.0,2.0," still parses while "1,2,3" or a
            // string with no comma is rejected.
            val lonLat = coords.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (lonLat.size != 2) {
                // カンマで分割して経度、緯度が取得できない場合はパース失敗して、null返して終了
                return null
            }

            val lon = lonLat[0].toDoubleOrNull()
            val lat = lonLat[1].toDoubleOrNull()
            // A piece that is not a number makes the whole parse return null rather than a
            // partial coordinate.
            if (lon != null && lat != null) {
                return Coordinates(lon, lat)
            } else {
                return null
            }
        }
    }
}
