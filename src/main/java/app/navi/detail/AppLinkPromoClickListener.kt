/*
 * Handles a tap on an app promotion banner by opening either the request URL, a direct launch in
 * one fixed package, or the store URL, and then records a click log. It first checks whether
 * storeUrl is empty. If storeUrl is set, it then checks whether that package is installed and can
 * handle the intent.
 */
package app.navi.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.util.DateUtils

/**
 * アプリプロモーションバナーのタップリスナー。
 * ストア URL がなければリクエスト URL を開く。
 * ストア URL があれば、アプリが導入済みなら直接連携し、未導入または起動できなければストアページを開く。
 */
class AppLinkPromoClickListener(
    private val promo: Feature.RouteInfo.Edge.Property.AppLinkPromo,
    private val detailView: EdgeDetailView,
    private val linkKey: String,
    private val logId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (TextUtils.isEmpty(promo.storeUrl)) {
            DateUtils.openUrl(detailView.context, promo.requestUrl, null)
        } else {
            // Both a missing package and an ActivityNotFoundException from startActivity lead to
            // the store page. So an installed package that cannot handle the request URL still
            // sends the user to the store.
            if (DateUtils.isAppInstalled(EMO_PACKAGE_NAME)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(promo.requestUrl))
                // setPackage limits intent resolution to that one package, so no other app or
                // chooser can take the request URL.
                intent.setPackage(EMO_PACKAGE_NAME)
                try {
                    detailView.context!!.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    DateUtils.openUrl(detailView.context, promo.storeUrl, null)
                }
            } else {
                DateUtils.openUrl(detailView.context, promo.storeUrl, null)
            }
        }
        // This log runs after whichever branch was taken, including both store-page fallbacks.
        detailView.screenLogger?.logClick("linesr", linkKey, logId.toString())
    }

    companion object {
        private const val EMO_PACKAGE_NAME = "jp.odakyu.emot"
    }
}
