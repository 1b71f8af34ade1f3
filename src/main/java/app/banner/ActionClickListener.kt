/*
 * Click listener whose kind decides how target and data are cast and what a click does. Kind 0
 * opens the BannerData webUrl from a BannerFragment and posts a BANNER_PROMO logging event. Any
 * other kind first hides the balloon of an EdgeDetailView, then forwards the click to data as a
 * FarePriceClickListener.
 */
package app.banner

import android.content.Intent
import android.net.Uri
import android.view.View
import app.model.CustomLoggerTargetHolder
import app.navi.detail.FarePriceClickListener
import jp.co.weltalin.android.apps.transit.api.data.BannerData
import jp.co.weltalin.android.apps.transit.constant.CustomLoggerTarget
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.util.DateUtils as TransitUtil
import de.greenrobot.event.EventBus

class ActionClickListener(private val kind:Int, private val target:Any, private val data:Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The casts are unchecked, so a kind that does not match the actual target or data
                // type throws ClassCastException.
                val fragment = target as BannerFragment
                // An invalid fragment skips both the browser intent and the log event.
                if (TransitUtil.isFragmentInvalid(fragment)) return
                fragment.startActivity(
                    // URLを開く
                    Intent(Intent.ACTION_VIEW, Uri.parse((data as BannerData).webUrl))
                )
                // キャンペーン画面はログ取得対象
                EventBus.getDefault().post(CustomLoggerTargetHolder(CustomLoggerTarget.BANNER_PROMO))
            }
            else -> {
                val edgeDetailView = target as EdgeDetailView
                // The balloon is touched only while routeIconY0 is visible; its helper's state is
                // set to 3 even if the balloon is already hidden.
                if (edgeDetailView.binding!!.routeIconY0.visibility == View.VISIBLE) {
                    edgeDetailView.balloonHelper?.also {
                        it.state = 3
                        val balloonView = it.balloonView
                        if (balloonView.visibility == View.VISIBLE) {
                            balloonView.visibility = View.GONE
                        }
                    }
                }
                (data as FarePriceClickListener).onClick(v)
            }
        }
    }
}
