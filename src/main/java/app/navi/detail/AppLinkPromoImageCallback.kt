/*
 * This Picasso callback adds a promo banner ImageView to the route layout only after its image has
 * loaded. On success it adds the view with a small bottom margin, attaches
 * AppLinkPromoClickListener with the same promo, link key and log id, and registers
 * ImageSizeLayoutListener. That listener sizes the view against the banner max-width dimension on
 * a later layout pass.
 */
package app.navi.detail

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * アプリプロモーションバナー画像の Picasso コールバック。
 * 画像読み込み成功後にバナーを addView し、タップリスナーとサイズ調整を設定する。
 */
class AppLinkPromoImageCallback(
    private val detailView: EdgeDetailView,
    private val imageView: ImageView,
    private val promo: Feature.RouteInfo.Edge.Property.AppLinkPromo,
    private val linkKey: String,
    private val logId: Int
) : Callback {
    override fun onSuccess() {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin =
            ResourceTimeUtils.getDimensionPixelSize2(R.dimen.padding_smallest)
        detailView.binding!!.routeLayoutB.addView(imageView, layoutParams)
        imageView.setOnClickListener(
            AppLinkPromoClickListener(promo, detailView, linkKey, logId)
        )
        val layoutListener = ImageSizeLayoutListener(
            detailView, imageView, R.dimen.edge_item_promo_banner_max_w
        )
        // This runs after addView, so the pending layout pass that the listener observes includes
        // the newly added banner.
        imageView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Nothing is added when loading fails, so no banner appears for that promo.
     */
    override fun onError(e: Exception) {
    }
}
