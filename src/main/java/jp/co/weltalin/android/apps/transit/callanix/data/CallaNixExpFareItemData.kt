/*
 * One selectable fare row: display texts, a nullable difference figure, and season details.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

data class CallaNixExpFareItemData(
    val name: String,
    val price: String,
    val diffPrice: Int?,
    val totalPrice: String,
    val isSelected: Boolean,
    val seasonType: String?,
    val seasonTypeName: String?,
)
