package jp.co.weltalin.android.walk.navi.entity

/**
 * 経由地情報
 */
data class ViaData(
  /** 緯度 */
  val lat: Double,
  /** 経度 */
  val lng: Double,
  /** 経由地確認インデックス */
  val index: Int
)
