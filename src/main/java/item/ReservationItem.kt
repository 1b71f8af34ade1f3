package item

import android.view.View
import android.widget.TextView
import adapter.Item
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.GeneralPoiReservationInfo.BaseReservation

/**
 * A row of the reservation sheet: the provider's reservation link and its telephone contact, each shown
 * only when the provider gives it; tapping them runs the given listeners.
 */
class ReservationItem<T : BaseReservation>(
    val data: T,
    private val adClickListener: View.OnClickListener,
    private val reservationNoticeClickListener: View.OnClickListener
) : Item() {

    override val layoutId: Int = R.layout.view_item_poi_end_reservation_bottomsheet

    override fun bind(view: View) {
        val link = view.findViewById<TextView>(R.id.reservation_link)
        val contact = view.findViewById<TextView>(R.id.reservation_contact)
        link.text = data.reservation?.label
        link.visibility = if (data.reservation != null) View.VISIBLE else View.GONE
        link.setOnClickListener(adClickListener)
        contact.text = data.contact?.label
        contact.visibility = if (data.contact != null) View.VISIBLE else View.GONE
        contact.setOnClickListener(reservationNoticeClickListener)
    }
}
