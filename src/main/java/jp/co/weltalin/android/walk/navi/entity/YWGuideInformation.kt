package jp.co.weltalin.android.walk.navi.entity

/*
案内地点
 */
data class YWGuideInformation constructor(
  val lat: Double,
  val lng: Double,
  val level: Int,
  val name: String,
  val distance: Int
) {

}
