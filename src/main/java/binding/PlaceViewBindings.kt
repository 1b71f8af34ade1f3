package binding

import android.view.View
import androidx.databinding.DataBindingComponent
import jp.co.weltalin.android.maps.place.presentation.beauty.designerend.CouponViewModel

/** Binds view_item_poi_end_overview_read_more. */
class ViewItemPoiEndOverviewReadMoreBinding(root: View, component: DataBindingComponent?) :
    databinding.ViewItemPoiEndOverviewReadMoreBinding(root, component)

/** Binds view_item_poi_end_overview_web_congestion_forecast. */
class ViewItemPoiEndOverviewWebCongestionForecastBinding(root: View, component: DataBindingComponent?) :
    databinding.ViewItemPoiEndOverviewWebCongestionForecastBinding(root, component)

/** Binds fragment_poi_end_overivew. */
class FragmentPoiEndOverviewBinding(root: View, component: DataBindingComponent?) :
    databinding.FragmentPoiEndOverivewBinding(root, component)

/** Binds base_tooltip. */
class BaseTooltipBinding(root: View, component: DataBindingComponent?) : ta.BaseTooltipBinding(root, component)

/** Binds fragment_poi_end_coupon. */
class FragmentPoiEndCouponBinding2(root: View, component: DataBindingComponent?) : ta.FragmentPoiEndCouponBinding(root, component)

/** Binds fragment_poi_end_beauty_designer_tab. */
class FragmentPoiEndBeautyDesignerTabBinding(root: View, component: DataBindingComponent?) :
    ta.FragmentPoiEndBeautyDesignerTabBinding(root, component)

/** Binds view_rating_layout. */
class ViewRatingLayoutBinding(root: View, component: DataBindingComponent?) : databinding.RatingLayoutBinding(root, component)

/** Binds view_place_ratingbar. */
class ViewPlaceRatingbarBinding(root: View, component: DataBindingComponent?) : ta.ViewPlaceRatingbarBinding(root, component)

/** Binds fragment_poi_end_photo_tab. */
class FragmentPoiEndPhotoTabBinding(root: View, component: DataBindingComponent?) :
    databinding.FragmentPoiEndPhotoTabBinding(root, component)

/** Binds fragment_beauty_designer_end. */
class FragmentBeautyDesignerEndBinding(root: View, component: DataBindingComponent?) : ta.PoiEndViewModel(root, component) {
    override fun setViewModel(viewModel: CouponViewModel?) {
        mViewModel = viewModel
    }
}

/** Binds fragment_poi_end_notice. */
class FragmentPoiEndNoticeBinding2(root: View, component: DataBindingComponent?) : ta.FragmentPoiEndNoticeBinding(root, component)
