/*
 * Handles a tap on a ticket link: reports the ticket key and index to the action invoker, then
 * opens the ticket URL with a utm_content parameter in the module view's context.
 */
package app.navi.detail

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.navi.Ticket
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.TicketModuleView
import jp.co.weltalin.android.apps.transit.util.DateUtils

class TicketLinkClickListener(
    private val callback: EdgeActionInvoker,
    private val ticketKey: String,
    private val index: Int,
    private val moduleView: TicketModuleView,
    private val ticket: Ticket,
    private val utmContent: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val caller: EdgeActionInvoker = callback
        val key = ticketKey
        val idx = index
        caller.invoke(key, idx)
        var url = ticket.ticketURL
        // The parameter is appended with '&', and only when a URL exists.
        if (url != null) {
            url = url + "&utm_content=" + utmContent
        }
        DateUtils.openUrl(moduleView.context, url, null)
    }
}
