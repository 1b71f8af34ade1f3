package basicinfo

import androidx.databinding.ViewDataBinding
import basicinfomodel.AdditionalInfo
import basicinfomodel.EvChargingInfo
import basicinfomodel.SeatInfo
import binding.PlaceRowBinding
import entity.DetailText
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import text.SpanUtils

/** A detail line of an opened basic-info group: [detailText]. */
class TextDetailItem(private val detailText: DetailText) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_business_hour_text

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as PlaceRowBinding).textView?.text = detailText.text
    }
}

/** A payment method of the opened payment group: its [name], whether it is [available], and its [brands]. */
class PaymentMethodItem(
    private val name: String,
    private val brands: CharSequence,
    private val available: Boolean,
) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_payment_mean_child

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as PlaceRowBinding
        b.icon?.setImageResource(
            if (available) R.drawable.nv_place_riff_icon_action_done_18_h else R.drawable.nv_place_riff_icon_action_close_gray_18_h,
        )
        b.textView?.text = name
        b.subTextView?.text = brands
    }
}

/** The opened seat group: the seat count, and the kinds of private rooms and of rental the place has. */
class SeatDetailItem(private val info: SeatInfo) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_seat_info_child

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val countText = info.totalSeatCount.takeIf { it > 0 }?.let { context.getString(R.string.poi_info_seat_number, it) }
        val roomText = info.privateRoomTypes.takeIf { it.isNotEmpty() }?.let { types ->
            context.getString(R.string.poi_info_seat_privateroom_available) + " " + types.joinToString(", ") { it.name }
        }
        val rentText = info.rentTypes.takeIf { it.isNotEmpty() }?.let { types ->
            context.getString(R.string.poi_info_seat_rent_available) + " " + types.joinToString(", ") { it.name }
        }
        (binding as PlaceRowBinding).textView?.text = SpanUtils.joinLines(context, listOfNotNull(countText, roomText, rentText))
    }
}

/** The opened charging-spot group: connectors, chargers, hours, fee and note (blank ones left out). */
class EvChargingDetailItem(private val info: EvChargingInfo) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_ev_charge_spot_child

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val lines = listOf(info.connectorTypes, info.standardCharger, info.quickCharger, info.hours, info.fee, info.note)
            .filter { !it.isNullOrBlank() }
            .map { it.orEmpty() }
        (binding as PlaceRowBinding).textView?.text = SpanUtils.joinLines(context, lines)
    }
}

/** The opened "others" group's items, each marked available or not. */
class AdditionalItemsItem(private val info: AdditionalInfo) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_subsection

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val lines = info.items.map { (if (it.available) "○ " else "× ") + it.name }
        (binding as PlaceRowBinding).textView?.text = SpanUtils.joinLines(context, lines)
    }
}

/** The note of the opened "others" group. */
class AdditionalNoteItem(private val note: String) : ViewBindingItem() {
    override val layoutRes: Int
        get() = R.layout.view_item_poi_end_overview_facility_additional_comment

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as PlaceRowBinding).textView?.text = note
    }
}
