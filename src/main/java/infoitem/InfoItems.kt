package infoitem

import androidx.databinding.ViewDataBinding
import binding.ViewItemPoiEndOverviewCouponBinding
import binding.ViewItemPoiEndOverviewCouponSeeAllBinding
import binding.ViewItemPoiEndOverviewCouponTitleBinding
import binding.ViewItemPoiEndOverviewMenuBookBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.Coupon

/** The coupon section's title with the place's number of coupons. */
class CouponTitleItem(private val totalCount: Int) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_coupon_title

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as ViewItemPoiEndOverviewCouponTitleBinding).textView.text =
            context.getString(R.string.poi_overview_coupon_title, totalCount)
    }
}

/** A coupon: its provider and title; a tap opens it ([onClick]). */
class CouponItem(private val coupon: Coupon, private val onClick: () -> Unit) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_coupon

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as ViewItemPoiEndOverviewCouponBinding
        b.couponProviderText.text = coupon.providerName
        b.couponTitleText.text = coupon.couponTitle.fullText
        b.root.setOnClickListener { onClick() }
    }
}

/** The link to all the place's coupons ([onClick]). */
class CouponSeeAllItem(private val onClick: () -> Unit) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_coupon_see_all

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as ViewItemPoiEndOverviewCouponSeeAllBinding).textView.setText(R.string.poi_overview_coupon_see_all)
        binding.root.setOnClickListener { onClick() }
    }
}

/** The menu book: its number of photos; a tap opens them ([onClick]). */
class MenuBookItem(private val count: Int, private val onClick: () -> Unit) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_menu_book

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as ViewItemPoiEndOverviewMenuBookBinding).textView.text =
            context.getString(R.string.poi_overview_menu_book_count, count)
        binding.root.setOnClickListener { onClick() }
    }
}
