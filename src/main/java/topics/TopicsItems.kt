package topics

import androidx.databinding.ViewDataBinding
import binding.ViewItemPoiEndOverviewRecommendedPoiBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceRecommendPlaceResponse

/** A recommended place: its name, category, [area] and rating; a tap opens it ([onClick]). */
class RecommendedPlaceItem(
    private val place: PlaceRecommendPlaceResponse.Item,
    private val area: String,
    private val onClick: () -> Unit,
) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_recommended_poi

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as ViewItemPoiEndOverviewRecommendedPoiBinding
        b.poiNameText.text = place.name
        b.poiCategoryText.text = place.categoryName ?: ""
        b.poiAreaText.text = area
        b.poiRatingText.text = "%.1f".format(place.rating)
        b.root.setOnClickListener { onClick() }
    }
}

/** The recommended places while they load. */
class RecommendedPlaceLoadingItem : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_recommended_poi_loading
}
