package review

import androidx.databinding.ViewDataBinding
import binding.ViewItemPoiEndOverviewReviewCardBinding
import binding.ViewItemPoiEndOverviewReviewWriteEmptyGuideBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse

/** The review section while its reviews load. */
class ReviewLoadingItem : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_review_loading
}

/** A review: its writer, rating, title and text; a tap opens it ([onClick]). */
class ReviewCardItem(private val review: PlaceReviewsResponse.Item, private val onClick: () -> Unit) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_review_card

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as ViewItemPoiEndOverviewReviewCardBinding
        b.reviewUserText.text = review.user?.name ?: ""
        b.reviewRatingText.text = review.rating ?: ""
        b.reviewTitleText.text = review.title ?: ""
        b.reviewContentText.text = review.content ?: ""
        b.root.setOnClickListener { onClick() }
    }
}

/** The invitation to write the first review of the place [name] ([onClick]). */
class ReviewWriteGuideItem(private val name: String, private val onClick: () -> Unit) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_review_write_empty_guide

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as ViewItemPoiEndOverviewReviewWriteEmptyGuideBinding).textView.text =
            context.getString(R.string.poi_overview_review_write, name)
        binding.root.setOnClickListener { onClick() }
    }
}
