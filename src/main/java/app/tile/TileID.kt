package app.tile

import com.google.gson.annotations.SerializedName

/**
 * タイル座標クラス
 * @property [zoom] タイルのズームレベル
 * @property [x] タイルの X 座標
 * @property [y] タイルの Y 座標
 */
data class TileID(
    @SerializedName("z") val zoom: Long,
    @SerializedName("x") val x: Long,
    @SerializedName("y") val y: Long,
)
