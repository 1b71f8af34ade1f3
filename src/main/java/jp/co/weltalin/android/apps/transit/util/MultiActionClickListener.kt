package jp.co.weltalin.android.apps.transit.util

import app.ads.measurement.ScreenLogger
import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareItemView
import kotlin.jvm.internal.Ref

/**
 * The arguments are read by actionType. 0 takes a Ref holding a URL, an Activity and an
 * AlertDialog. Any other value takes a ScreenLogger, a ChargeType and a CallaNixFareItemView.
 * Other types throw ClassCastException.
 */
class MultiActionClickListener(
    private val extra: Any?,
    private val host: Any?,
    private val dialogOrView: KeyEvent.Callback?,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val url = (extra as Ref.ObjectRef<*>).element
                // With no URL, the dialog is closed instead.
                if (url != null) {
                    DateUtils.openExternalLink(host as Activity, url as String, null)
                } else {
                    (dialogOrView as AlertDialog).dismiss()
                }
            }

            else -> {
                val suicaPackage =
                    if (DateUtils.isAppInstalled("com.mobilesuica.msb.android")) "suica" else "no_suica"
                (extra as ScreenLogger).logClick("btn_jre", suicaPackage, "0")
                val url = (host as Feature.RouteInfo.Property.ChargePrice.ChargeType).externalLinkUrlAndroid
                if (url != null) {
                    DateUtils.openExternalLink((dialogOrView as CallaNixFareItemView).context, url, null)
                }
            }
        }
    }
}
