package section

import jp.co.weltalin.android.maps.place.domain.model.place.GeneralPoiReservationInfo

/** The links of the reservation sheet's log: one per reservation link and per contact, named by provider. */
object DialogLogSection {
    /** Adds the link of [reservation] (if any) at [index], under the provider [name]. */
    fun addReservationLinks(links: ArrayList<Any>, reservation: GeneralPoiReservationInfo.Reservation?, index: Int, name: String) {
        if (reservation != null) {
            links.add(mapOf("name" to name, "pos" to index, "url" to reservation.url))
        }
    }

    /** Adds the contact (telephone) link of [contact] (if any) at [index], under the provider [name]. */
    fun addNoticeLinks(links: ArrayList<Any>, contact: GeneralPoiReservationInfo.Contact?, index: Int, name: String) {
        if (contact != null) {
            links.add(mapOf("name" to name, "pos" to index, "tel" to contact.tel))
        }
    }
}
