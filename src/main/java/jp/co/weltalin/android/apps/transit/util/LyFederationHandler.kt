/*
 * Implements the agreement-dialog callbacks: resets and loading changes refresh the listener, and
 * the start of loading also opens the federation start page in WebViewActivity. Enable changes go
 * to modalCallback, and tracked events go to the screen logger.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.RefreshTrigger
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import app.ads.measurement.ScreenLogger
import policy.dialog.AgreementCallback
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

internal class LyFederationHandler(
    private val context: Context,
    private val customLoggerUtil: ScreenLogger,
    private val listener: RefreshTrigger,
    private val modalCallback: (Boolean) -> Unit
) : AgreementCallback {

    override fun onReset() {
        listener.refresh()
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // The success URL and the cancel URL are both the same transitapp finishFederation
            // link.
            val customId =
                Uri.Builder().scheme("https").authority("id.federation.example").appendEncodedPath("federation/ly/promotion/start/")
                    .appendQueryParameter("successUrl", "transitapp://finishFederation").appendQueryParameter("cancelUrl", "transitapp://finishFederation").appendQueryParameter("useCaseCode", "01-yj-pp_modal-transit_app").build()
                    .toString()
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(getStringRes(R.string.key_webview_url), customId)
                // Tells the web view to open the URL without the POST method.
                putExtra(getStringRes(R.string.key_webview_is_post_method), false)
            }
            context.startActivity(intent)
        }
        // Refresh runs for both true and false; when loading starts, it runs after the activity
        // has been started.
        listener.refresh()
    }

    override fun setEnabled(isEnabled: Boolean) {
        modalCallback(isEnabled)
    }

    override fun trackEvent(eventName: String, data: HashMap<String, String>) {
        data.toString()
        customLoggerUtil.logEvent(eventName, data)
    }
}
