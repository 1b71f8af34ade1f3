/*
 * Picasso callback for the promo image in the ticket binding. A failed load hides the promo
 * button. A successful load sets the label text, shows the button and wires it to an
 * ActionButtonClickListener built from the stored station code, seat id, listener, view and label.
 * It then reports the shown button to TicketModuleView.
 */
package app.navi.detail

import android.view.View
import app.databinding.TicketBinding2
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class PromoImageCallback(
    val binding: TicketBinding2,
    val ticketView: TicketModuleView,
    val stationCode: String,
    val seatId: Int?,
    val listener: EdgeActionInvoker,
    val label: String,
) : Callback {
    override fun onError(e: Exception) {
        binding.ticketBtnPromo.setVisibility(View.GONE)
    }

    override fun onSuccess() {
        binding.promoLabel.text = ResourceTimeUtils.getString(R.string.label_express_ekinet_supported)
        binding.ticketBtnPromo.apply {
            setVisibility(View.VISIBLE)
            setOnClickListener(ActionButtonClickListener(stationCode, seatId, listener, ticketView, label))
        }
        TicketModuleView.onPromoButtonShown(ticketView, binding.ticketBtnPromo)
    }
}
