/*
 * Handles a click in one of two ways chosen by kind: kind 0 hands the click to a CgmView, and any
 * other kind passes target to openBrowser with a tag string resource and then logs the click.
 */
package melribex

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CgmView
import jp.co.weltalin.android.apps.transit.util.DateUtils as DialogActionHelper
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.ads.measurement.ScreenLogger

class ActionClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {
    /**
     * The casts and the !! operators require target and extra to match the chosen kind, so a
     * mismatch or a null view or target throws when the click happens.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as CgmView).handleClick(extra as View, false)
            else -> {
                DialogActionHelper.openBrowser(view!!.context, (target as String?)!!, ResourceTimeUtils.getStringRes(R.string.ybrowser_frtag))
                (extra as ScreenLogger?)?.logClick("linesr", "endnbus", "0")
            }
        }
    }
}
