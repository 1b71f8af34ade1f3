/*
 * Flattens every ticket type of every seat type for the chosen station pair into a single fare
 * group titled JRE_E. If no seat group exists for the stations, null is returned. Rows are
 * labelled with their seat name, so ticket types under one seat type share a label.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary

data class CallaNixExpFareJreData(
    val callaNixData: CallaNixData,
    val trainReplacePriceData: TrainReplacePriceData,
    val stationFrom: Dictionary.Station?,
    val stationTo: Dictionary.Station?,
) : CallaNixExpFareGroupInterface {

    override fun callaNixExpFareData(activeGroupTotalPrice: String?): CallaNixExpFareData? {

        val seatGroup = trainReplacePriceData.getSeatGroup(stationFrom, stationTo)
            ?: return null

        // Rows are appended in seat-type order, then ticket-type order, e.g. two seat types with
        // three tickets each give six rows.
        val itemList = arrayListOf<CallaNixExpFareItemData>()
        seatGroup.seatTypes.forEach { type ->
            type.ticketTypes.forEach { data ->
                itemList.add(
                    CallaNixExpFareItemData(
                        name = type.seatName,
                        price = data.price,
                        diffPrice = calculateDiffPrice(activeGroupTotalPrice, data.totalPrice),
                        totalPrice = data.totalPrice,
                        isSelected = data.selected == "On",
                        seasonType = data.seasonType,
                        seasonTypeName = data.seasonTypeName,
                    )
                )
            }
        }

        return CallaNixExpFareData(
            listOf(
                CallaNixExpFareGroupData(
                    title = GroupTitle.JRE_E,
                    items = itemList,
                )
            )
        )
    }
}
