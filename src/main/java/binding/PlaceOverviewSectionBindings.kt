package binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import jp.co.weltalin.android.apps.transit.R

/** Binds view_item_poi_end_overview_plan_setting: its planDateText, planTimeText, planMemberText. */
class ViewItemPoiEndOverviewPlanSettingBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val planDateText: TextView = root.findViewById(R.id.plan_date_text)
    val planTimeText: TextView = root.findViewById(R.id.plan_time_text)
    val planMemberText: TextView = root.findViewById(R.id.plan_member_text)
}

/** Binds view_item_poi_end_overview_plan_loco_card: its planNameText, planPriceText. */
class ViewItemPoiEndOverviewPlanLocoCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val planNameText: TextView = root.findViewById(R.id.plan_name_text)
    val planPriceText: TextView = root.findViewById(R.id.plan_price_text)
}

/** Binds view_item_poi_end_overview_plan_ikkyu_card: its planNameText, planPriceText. */
class ViewItemPoiEndOverviewPlanIkkyuCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val planNameText: TextView = root.findViewById(R.id.plan_name_text)
    val planPriceText: TextView = root.findViewById(R.id.plan_price_text)
}

/** Binds view_item_poi_end_overview_plan_ikkyu_search: its textView. */
class ViewItemPoiEndOverviewPlanIkkyuSearchBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val textView: TextView = root.findViewById(R.id.text_view)
}

/** Binds view_item_poi_end_overview_plan_empty: its textView. */
class ViewItemPoiEndOverviewPlanEmptyBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val textView: TextView = root.findViewById(R.id.text_view)
}

/** Binds view_item_poi_end_overview_plan_error: its textView, retryButton. */
class ViewItemPoiEndOverviewPlanErrorBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val textView: TextView = root.findViewById(R.id.text_view)
    val retryButton: Button = root.findViewById(R.id.retry_button)
}

/** Binds view_item_poi_end_overview_coupon_title: its textView. */
class ViewItemPoiEndOverviewCouponTitleBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val textView: TextView = root.findViewById(R.id.text_view)
}

/** Binds view_item_poi_end_overview_coupon: its couponProviderText, couponTitleText. */
class ViewItemPoiEndOverviewCouponBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val couponProviderText: TextView = root.findViewById(R.id.coupon_provider_text)
    val couponTitleText: TextView = root.findViewById(R.id.coupon_title_text)
}

/** Binds view_item_poi_end_overview_coupon_see_all: its textView. */
class ViewItemPoiEndOverviewCouponSeeAllBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val textView: TextView = root.findViewById(R.id.text_view)
}

/** Binds view_item_poi_end_overview_menu_book: its textView. */
class ViewItemPoiEndOverviewMenuBookBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val textView: TextView = root.findViewById(R.id.text_view)
}

/** Binds view_item_poi_end_overview_review_card: its reviewUserText, reviewRatingText, reviewTitleText, reviewContentText. */
class ViewItemPoiEndOverviewReviewCardBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val reviewUserText: TextView = root.findViewById(R.id.review_user_text)
    val reviewRatingText: TextView = root.findViewById(R.id.review_rating_text)
    val reviewTitleText: TextView = root.findViewById(R.id.review_title_text)
    val reviewContentText: TextView = root.findViewById(R.id.review_content_text)
}

/** Binds view_item_poi_end_overview_review_write_empty_guide: its textView. */
class ViewItemPoiEndOverviewReviewWriteEmptyGuideBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val textView: TextView = root.findViewById(R.id.text_view)
}

/** Binds view_item_poi_end_overview_recommended_poi: its poiNameText, poiCategoryText, poiAreaText, poiRatingText. */
class ViewItemPoiEndOverviewRecommendedPoiBinding(root: View, component: DataBindingComponent?) : PlaceLayoutBinding(root, component) {
    val poiNameText: TextView = root.findViewById(R.id.poi_name_text)
    val poiCategoryText: TextView = root.findViewById(R.id.poi_category_text)
    val poiAreaText: TextView = root.findViewById(R.id.poi_area_text)
    val poiRatingText: TextView = root.findViewById(R.id.poi_rating_text)
}
