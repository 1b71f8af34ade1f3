/*
 * Turns the seat group that trainReplacePriceData holds for the given station pair into fare
 * display data for one NORMAL group.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary

data class CallaNixExpFareNoneData(
    val callaNixData: CallaNixData,
    val trainReplacePriceData: TrainReplacePriceData,
    val stationFrom: Dictionary.Station?,
    val stationTo: Dictionary.Station?
) : CallaNixExpFareGroupInterface {
    override fun callaNixExpFareData(activeGroupTotalPrice: String?): CallaNixExpFareData? {
        // With no seat group for the two stations there is nothing to show, so the whole result is
        // null rather than an empty group.
        val targetSeatGroup = trainReplacePriceData.getSeatGroup(stationFrom, stationTo)
            ?: return null

        // Each seat type expands to one item per ticket type, all flattened into one list. For
        // example, two seat types with three ticket types each give six items. Only a selected
        // value of exactly "On" marks an item as selected.
        return CallaNixExpFareData(
            listOf(
                CallaNixExpFareGroupData(
                    GroupTitle.NORMAL,
                    targetSeatGroup.seatTypes.flatMap { seatType ->
                        seatType.ticketTypes.map { ticketType ->
                            CallaNixExpFareItemData(
                                seatType.seatName,
                                ticketType.price,
                                calculateDiffPrice(activeGroupTotalPrice, ticketType.totalPrice),
                                ticketType.totalPrice,
                                ticketType.selected == "On",
                                ticketType.seasonType,
                                ticketType.seasonTypeName
                            )
                        }
                    }
                )
            )
        )
    }
}
