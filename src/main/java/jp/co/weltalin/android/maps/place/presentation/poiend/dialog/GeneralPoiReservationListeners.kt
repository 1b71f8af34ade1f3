package jp.co.weltalin.android.maps.place.presentation.poiend.dialog

import android.net.Uri
import android.view.View
import intent.callPhone
import intent.openUri
import jp.co.weltalin.android.maps.place.domain.model.place.GeneralPoiReservationInfo

/** Opens a reservation link of the reservation sheet in the browser and closes the sheet. */
class AdListener(private val dialog: GeneralPoiReservationDialog) {
    fun onClick(reservation: GeneralPoiReservationInfo.Reservation?) {
        val context = dialog.context ?: return
        reservation ?: return
        openUri(context, Uri.parse(reservation.url))
        dialog.dismiss()
    }
}

/** Calls a contact of the reservation sheet. */
class NoticeListener(private val dialog: GeneralPoiReservationDialog) {
    fun onClick(contact: GeneralPoiReservationInfo.Contact?) {
        val context = dialog.context ?: return
        contact ?: return
        callPhone(context, contact.tel)
    }
}

/** The official reservation row's link. */
class ReservationAdListener(private val listener: AdListener, private val dialog: GeneralPoiReservationDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(dialog.reservationInfo.officialReservation?.reservation)
    }
}

/** The official reservation row's contact. */
class NoticeClickListener(private val listener: NoticeListener, private val dialog: GeneralPoiReservationDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(dialog.reservationInfo.officialReservation?.contact)
    }
}

/** A provider's reservation row's link. */
class CpReservationAdListener(
    private val listener: AdListener,
    private val dialog: GeneralPoiReservationDialog,
    private val reservation: GeneralPoiReservationInfo.BaseReservation.CpReservation
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(reservation.reservation)
    }
}

/** A provider's reservation row's contact. */
class NoticeLinkListener(
    private val listener: NoticeListener,
    private val dialog: GeneralPoiReservationDialog,
    private val reservation: GeneralPoiReservationInfo.BaseReservation.CpReservation
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(reservation.contact)
    }
}
