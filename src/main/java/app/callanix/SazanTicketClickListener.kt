package app.callanix

import android.view.View
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.api.data.navi.PriceTicket
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.util.navi.TicketHelper

/**
 * The reservation button of the Nankai limited express ticket in the fare module: logs the tap
 * (the screen's "nkst" module) and posts the departure to the ticket page, as the route detail's
 * ticket link does; nothing opens when the ticket has no page or the departure is unknown.
 */
class SazanTicketClickListener(
    private val customLogger: ScreenLogger,
    private val ticket: PriceTicket,
    private val departureDatetime: String?,
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        customLogger.logClick("nkst", "bn_stn", "0")
        val helper = TicketHelper(ticket)
        val url = helper.buildUrl() ?: return
        val query = departureDatetime?.let { helper.buildDepartureQuery(it) } ?: return
        view.context.startActivity(WebViewActivity.WebViewIntentBuilder.createIntent(view.context, url, query, true))
    }
}
