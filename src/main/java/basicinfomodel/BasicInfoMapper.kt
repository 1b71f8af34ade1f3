package basicinfomodel

import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail

/** The tests that decide which basic-info blocks a place gets. */
object BasicInfoMapper {

    /** The place's highlights, or null when it has none. */
    fun highlights(detail: PlaceDetail): List<String>? = detail.highlights.takeIf { it.isNotEmpty() }

    /** Whether anything is known about the opening hours: a state, a label, a note or any hours. */
    fun hasBusinessHours(detail: PlaceDetail): Boolean {
        val hours = detail.businessHours
        return detail.businessState != null || hours.label.isNotBlank() || hours.note.isNotBlank() ||
            hours.schedules.isNotEmpty() || hours.openingHours.isNotBlank() || hours.regularHoliday.isNotBlank() ||
            hours.remark.isNotBlank()
    }

    /** Whether anything is known about paying: a method's availability, or cash only. */
    fun hasPayment(payment: PlaceDetail.Payment): Boolean =
        payment.cashOnly || payment.creditCard != null || payment.qrCode != null || payment.electronicMoney != null
}
