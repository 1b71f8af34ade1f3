/*
 * Picasso callback that decides how a ticket banner appears once its image load ends. A failed
 * load hands the alternate text and link back to CallaNixTicketView.showBannerLink. A successful
 * load shows the image group, wires its click to the same link listener, and limits the image
 * width on wide screens.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.view.View
import androidx.core.view.updateLayoutParams
import app.ads.measurement.ScreenLogger
import app.databinding.FlexboxBaseBinding
import app.callanix.BannerLinkClickListener
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.util.dpToPx
import jp.co.weltalin.android.apps.transit.util.getScreenWidth

/**
 * Holds everything needed to build the banner click listener, so both outcomes log and open the
 * link with the same section and link id.
 */
class BannerImageCallback(
    private val binding: FlexboxBaseBinding,
    private val view: CallaNixTicketView,
    private val customLogger: ScreenLogger,
    private val logSection: String,
    private val linkId: String,
    private val linkUrl: String?,
    private val altText: String?
) : Callback {

    /**
     * Only the text group becomes visible, so a broken image never leaves an empty banner slot.
     */
    override fun onError(e: Exception?) {
        view.showBannerLink(altText, linkUrl, logSection, linkId, customLogger)
    }

    /**
     * Switches the groups in the opposite direction from showBannerLink, because the last call
     * decides which group stays visible.
     */
    override fun onSuccess() = with(binding) {
        groupSecondary.visibility = View.GONE
        groupPrimary.visibility = View.VISIBLE
        iconImage.setOnClickListener(BannerLinkClickListener(customLogger, logSection, linkId, view , linkUrl))

        // Caps the banner width on wide screens
        if (view.context.getScreenWidth() > view.context.dpToPx(430f)) {
            // The limit applies only when the screen is wider than 430dp, and then the width
            // becomes 398dp in pixels; on narrower screens the layout's own width stays.
            iconImage.updateLayoutParams {
                width = view.context.dpToPx(398f).toInt()
            }
        }
    }
}
