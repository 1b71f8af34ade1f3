package reviewlist

import adapter.Item
import adapter.ItemAdapter
import android.view.View
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.review.ReviewState
import viewstate.ViewStateCache

/** The review tab's cards: a card per review of the state, [cache] keeping the cards' nested list states. */
class ReviewAdapter(val cache: ViewStateCache) : ItemAdapter() {

    /** Shows the reviews of [state], their cards' content indented by [horizontalPadding] pixels. */
    fun submit(state: ReviewState, horizontalPadding: Int) {
        submitItems(state.reviews.map { ReviewCardItem(it, horizontalPadding) })
    }

    /** A review's card: its writer, rating, title and text. */
    class ReviewCardItem(private val review: PlaceReviewsResponse.Item, private val horizontalPadding: Int) : Item() {
        override val layoutId: Int = R.layout.item_poi_end_review_card

        override fun bind(view: View) {
            view.setPadding(horizontalPadding, view.paddingTop, horizontalPadding, view.paddingBottom)
            view.findViewById<TextView>(R.id.review_user_name).text = review.user?.name.orEmpty()
            view.findViewById<TextView>(R.id.review_rating).text = review.rating.orEmpty()
            view.findViewById<TextView>(R.id.review_title).text = review.title.orEmpty()
            view.findViewById<TextView>(R.id.review_content).text = review.content.orEmpty()
        }
    }
}
