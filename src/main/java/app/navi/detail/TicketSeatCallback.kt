/*
 * Binds the ticket view with the EkinetBucket whose name equals the received value, or
 * EkinetBucket.Default when none matches or the value is null. The stored ticket, z0_2 handler and
 * listener are passed along.
 */
package app.navi.detail

import app.mimelia.EkinetBucket
import androidx.work.impl.model.z0_2
import jp.co.weltalin.android.apps.transit.api.data.navi.Ticket
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber

class TicketSeatCallback(
    val ticketView: TicketModuleView,
    val ticket: Ticket,
    val linesHandler: z0_2,
    val listener: EdgeActionInvoker,
) : MfnSubscriber.ValueCallback2 {
    override fun onValue(value: String?) {
        val bucket = EkinetBucket.buckets.firstOrNull { it.name == value } ?: EkinetBucket.Default
        TicketModuleView.bindTicket(ticketView, ticket, bucket, linesHandler, listener)
    }
}
