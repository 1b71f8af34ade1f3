/*
 * Groups indoor facility records with a show flag and a last floor id.
 */
package jp.co.weltalin.android.walk.navi.entity

data class IndoorData(
    val infoList: List<IndoorInfo>,
    val isShow: Boolean,
    val lastFloorId: Int,
)
