package jp.co.weltalin.android.apps.transit.util.navi

/**
 * (経度,緯度) で表される座標データクラス。
 *
 * @param lon 経度
 * @param lat 緯度
 */
data class Coordinates(val lon: Double, val lat: Double) {

    /**
     * Built from Double.toString, so "-75.10" becomes "-75.1". The label can therefore differ from
     * the text that was parsed.
     */
    val label by lazy { "$lon,$lat" }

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
