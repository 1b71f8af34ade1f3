package dd

import adapter.Item
import android.view.View
import android.widget.TextView
import cd.CouponTracker
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.Coupon
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.coupon.CouponViewModel
import u5.ItemAdapter

/** Fills the coupon tab's list: a row per coupon with its provider and title. */
class CouponPresenter(
    private val contentHost: ContentHost?,
    private val viewModel: CouponViewModel,
    private val tracker: CouponTracker
) {

    private class CouponItem(private val coupon: Coupon) : Item() {
        override val layoutId: Int = R.layout.view_item_poi_end_coupon

        override fun bind(view: View) {
            view.findViewById<TextView>(R.id.coupon_provider).text = coupon.providerName
            view.findViewById<TextView>(R.id.coupon_title).text = coupon.title.fullText
        }
    }

    fun bind(adapter: ItemAdapter, coupons: List<Coupon>) {
        adapter.submitItems(coupons.map { CouponItem(it) })
    }
}
