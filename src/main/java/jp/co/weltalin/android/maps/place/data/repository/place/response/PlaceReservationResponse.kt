/*
 * Holds the parsed body of a place reservation response: optional source, logo and dated items
 * carrying availability and holiday flags.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class PlaceReservationResponse(
    val dataSource: String?,
    val logo: String?,
    val items: List<Item>?
) {
    @JsonClass(generateAdapter = true)
    data class Item(
        val date: Date,
        val url: String?,
        /** 空席の有無 */
        val available: Boolean,
        /** 休業日に該当するか */
        val isHoliday: Boolean
    )
}
