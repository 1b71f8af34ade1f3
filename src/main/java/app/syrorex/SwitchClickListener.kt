/*
 * Handles a click in one of two ways. It either asks for confirmation of the syrorex deletion
 * through a deleting dialog whose listener is a RegisterClickListener bound to the activity, or it
 * passes an ad's opt-out URL to the ad's feedback callback.
 */
package app.syrorex

import android.view.View
import app.dialogs.DialogHelper
import ads.feedback.AdView
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerErrorPage
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity

/**
 * kind picks both the cast of target and the action: 0 expects a SearchResultSyrorexEditActivity,
 * any other value an InbannerErrorPage. A mismatched target throws ClassCastException.
 */
class SwitchClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as SearchResultSyrorexEditActivity
                DialogHelper.showDeletingDialog(
                    activity,
                    activity.getString(R.string.preferences_del_syrorex),
                    RegisterClickListener(activity),
                )
            }
            else -> {
                val activity = target as InbannerErrorPage
                // The error page's listener layout must be an AdView, and when no callback is set
                // the click has no effect.
                val adView = activity.listener.layout as AdView
                val callback = adView.callback
                if (callback != null) {
                    callback.onFailed(adView.feedbackData.optoutUrl)
                }
            }
        }
    }
}
