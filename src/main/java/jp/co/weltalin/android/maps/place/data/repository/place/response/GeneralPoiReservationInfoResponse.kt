/*
 * Models a place's reservation info: an optional official reservation plus an optional list of
 * CpReservation entries, each with a required cid and optional contact and reservation pairs;
 * Moshi reads each annotated class through its own adapter.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneralPoiReservationInfoResponse(
    val officialReservation: BaseReservation.OfficialReservation?,
    val cpReservations: List<BaseReservation.CpReservation>?,
) {

    /**
     * The response fields are typed as the concrete subclasses, so the JSON needs no type label to
     * pick one.
     */
    sealed class BaseReservation {
        @JsonClass(generateAdapter = true)
        data class OfficialReservation(
            val cid: String,
            val contact: Contact?,
            val reservation: Reservation?,
        ) : BaseReservation()

        @JsonClass(generateAdapter = true)
        data class CpReservation(
            val cid: String,
            val contact: Contact?,
            val reservation: Reservation?,
            val cpName: String,
            val cpIconUrl: String?,
        ) : BaseReservation()
    }

    @JsonClass(generateAdapter = true)
    data class Contact(
        val tel: String,
        val label: String,
    )

    @JsonClass(generateAdapter = true)
    data class Reservation(
        val url: String,
        val label: String,
    )
}
