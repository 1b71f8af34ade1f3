/*
 * Picasso callback for a special-train promotion image. A successful load reveals the banner view,
 * makes it open the promotion through SpecialTrainPromoClickListener, and attaches
 * ImageSizeLayoutListener to size it after layout. A failed load leaves every view as it was.
 */
package app.navi.detail

import android.view.View
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

class SpecialTrainPromoLoadCallback(
    private val promo: Feature.RouteInfo.Edge.Property.SpecialTrainPromo,
    private val v: EdgeDetailView,
    private val lineId: String
) : Callback {
    override fun onSuccess() {
        // 画像を正常に読み込めたら、
        val binding = v.binding!!
        // promoId が 1 の場合
        if (promo.promoId == 1) {
            // 情報部分を非表示にする
            binding.routeTextX0.visibility = View.GONE
            binding.routeTextG0b.visibility = View.GONE
        }
        // プロモーション画像部分を表示
        binding.routeIconF0.visibility = View.VISIBLE
        val promoClickListener =
            SpecialTrainPromoClickListener(promo, v, lineId)
        binding.routeIconF0.setOnClickListener(promoClickListener)

        // Sizing waits for a layout pass and is bounded by edge_item_promo_banner_max_w.
        binding.routeIconF0.viewTreeObserver.addOnGlobalLayoutListener(
            ImageSizeLayoutListener(v, binding.routeIconF0, R.dimen.edge_item_promo_banner_max_w)
        )
    }

    /**
     * ロードに失敗したときは何もしない
     */
    override fun onError(e: Exception) {}
}
