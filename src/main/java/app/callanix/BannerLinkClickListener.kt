package app.callanix

import android.content.Intent
import android.net.Uri
import android.view.View
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixTicketView

/**
 * The text link or banner image of a ticket in the fare module: logs the tap as [linkId] of [logSection]
 * and opens [linkUrl]; nothing opens without a URL.
 */
class BannerLinkClickListener(
    private val customLogger: ScreenLogger,
    private val logSection: String,
    private val linkId: String,
    private val view: CallaNixTicketView,
    private val linkUrl: String?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        customLogger.logClick(logSection, linkId, "0")
        if (linkUrl.isNullOrEmpty()) return
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)))
    }
}
