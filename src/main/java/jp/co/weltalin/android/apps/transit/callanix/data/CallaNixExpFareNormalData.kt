/*
 * Builds NORMAL-group fare display data from the charge types of callaNixData. Each item gets the
 * price difference from calculateDiff and a total made by adding that difference to the route's
 * total price.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

data class CallaNixExpFareNormalData(
    val callaNixData: CallaNixData,
    val totalPrice: Feature.RouteInfo.Property.TotalPrice?,
    val stationFrom: Dictionary.Station?,
    val stationTo: Dictionary.Station?
) : CallaNixExpFareGroupInterface {

    /**
     * Returns null when totalPrice is null, when it cannot be converted, or when diffPrice is
     * null. Otherwise it formats the sum with grouping separators, so 13,870 plus a difference of
     * 1,000 gives "14,870".
     */
    private fun calculateTotalPrice(totalPrice: String?, diffPrice: Int?): String? {
        val total = totalPrice?.removeCommaAndConvertToInt() ?: return null
        return diffPrice?.let {
            String.format("%,d", total + it)
        }
    }

    /**
     * calculateDiff is called once for the diff field and again for the total. A missing charge
     * value or an uncomputable total becomes an empty string, and an item is selected only when
     * the flag equals "On".
     */
    override fun callaNixExpFareData(activeGroupTotalPrice: String?): CallaNixExpFareData? {
        val expFareNormalGroupData = listOf(
            CallaNixExpFareGroupData(
                GroupTitle.NORMAL,
                callaNixData.getChargeTypes().map { chargeType ->
                    CallaNixExpFareItemData(
                        chargeType.typeName,
                        chargeType.value.orEmpty(),
                        callaNixData.calculateDiff(chargeType.type),
                        calculateTotalPrice(
                            this.totalPrice?.totalPrice,
                            callaNixData.calculateDiff(chargeType.type)
                        ).orEmpty(),
                        chargeType.selected == "On",
                        chargeType.seasonType,
                        chargeType.seasonTypeName
                    )
                }
            )
        )
        return CallaNixExpFareData(expFareNormalGroupData)
    }
}
