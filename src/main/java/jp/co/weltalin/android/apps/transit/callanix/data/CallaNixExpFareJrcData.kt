/*
 * Turns the fare data for the chosen station pair into one fare group per seat type, in source
 * order. If no seat group exists for the stations, null is returned and nothing is built. Each
 * row's difference comes from calculateDiffPrice with the caller's active total.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary

data class CallaNixExpFareJrcData(
    val callaNixData: CallaNixData,
    val trainReplacePriceData: TrainReplacePriceData,
    val stationFrom: Dictionary.Station?,
    val stationTo: Dictionary.Station?,
) : CallaNixExpFareGroupInterface {

    override fun callaNixExpFareData(activeGroupTotalPrice: String?): CallaNixExpFareData? {
        // 該当区間情報を取得
        val seatGroup = trainReplacePriceData.getSeatGroup(stationFrom, stationTo)
            ?: return null

        val itemList = seatGroup.seatTypes.map { groupData ->
            CallaNixExpFareGroupData(
                title = GroupTitle.fromSeatType(groupData.seatType),
                items = groupData.ticketTypes.map { typeData ->
                    CallaNixExpFareItemData(
                        name = if (groupData.seatType == "Ticket") {
                            "${typeData.ticketName} (${typeData.seatName})"
                        } else {
                            // The empty-string fallback only takes effect here, for a null
                            // ticketName; the Ticket branch's template always yields text.
                            typeData.ticketName
                        } ?: "",
                        price = if (groupData.seatType == "Ticket") {
                            "+${typeData.price}"
                        } else {
                            // Only Ticket rows get a "+" prefix, e.g. price 500 shows as +500
                            // there but as 500 here.
                            typeData.price
                        },
                        diffPrice = calculateDiffPrice(activeGroupTotalPrice, typeData.totalPrice),
                        totalPrice = typeData.totalPrice,
                        isSelected = typeData.selected == "On",
                        seasonType = typeData.seasonType,
                        seasonTypeName = typeData.seasonTypeName
                    )
                }
            )
        }

        return CallaNixExpFareData(itemList)
    }
}
