/*
 * Holds a Gson-mapped pricing response in which the price data nests four levels: Property, then a
 * SeatGroup for each span between stations, then SeatType, then TicketType. SerializedName binds
 * each field to its capitalized JSON key. Gson fills fields reflectively, so a non-null Kotlin
 * field can still end up null when its key is absent.
 */
package jp.co.weltalin.android.apps.transit.api.data

import com.google.gson.annotations.SerializedName

data class TrainReplacePriceData(
    @SerializedName("ResultInfo")
    val resultInfo: ResponseData.ResultInfo,
    @SerializedName("EngineInfo")
    val engineInfo: DirectionData.EngineInfo,
    @SerializedName("Property")
    val property: Property
) {
    /**
     * Each element of the seatGroup list covers one station span.
     */
    data class Property(
        @SerializedName("SeatGroup")
        val seatGroup: List<SeatGroup>
    )

    /**
     * Groups seat types for one span, bounded both by edges and by station values.
     */
    data class SeatGroup(
        @SerializedName("EdgeFrom")
        val edgeFrom: String,
        @SerializedName("EdgeTo")
        val edgeTo: String,
        @SerializedName("SeatTypes")
        val seatTypes: List<SeatType>,
        @SerializedName("StationFrom")
        val stationFrom: String,
        @SerializedName("StationTo")
        val stationTo: String
    )

    data class SeatType(
        @SerializedName("SeatType")
        val seatType: String,
        @SerializedName("SeatName")
        val seatName: String,
        @SerializedName("TicketTypes")
        val ticketTypes: List<TicketType>
    )

    /**
     * Prices arrive as strings and are not parsed here. Code that reads the nullable fields must
     * handle null.
     */
    data class TicketType(
        @SerializedName("TicketType")
        val ticketType: String,
        @SerializedName("TicketName")
        val ticketName: String?,
        @SerializedName("SeasonAreaType")
        val seasonAreaType: String?,
        @SerializedName("SeasonType")
        val seasonType: String?,
        @SerializedName("SeasonTypeName")
        val seasonTypeName: String?,
        @SerializedName("Price")
        val price: String,
        @SerializedName("TotalPrice")
        val totalPrice: String,
        @SerializedName("Selected")
        val selected: String?,
        @SerializedName("SeatName")
        val seatName: String?
    )
}
