package listitem

import adapter.Item
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceReviewsResponse
import view.ImageLoader

/** The review tab's header rows: a strip of the reviews' photos, none when they have none. */
class ItemAdapter : adapter.ItemAdapter() {

    /** Shows [media] in a strip indented by [horizontalPadding] pixels, [mediaHorizontalOffset] pixels between photos. */
    fun submit(media: List<PlaceReviewsResponse.Item.Media>, horizontalPadding: Int, mediaHorizontalOffset: Int) {
        submitItems(if (media.isEmpty()) emptyList() else listOf(MediaStripItem(media, horizontalPadding, mediaHorizontalOffset)))
    }

    /** The photos' strip. */
    class MediaStripItem(
        private val media: List<PlaceReviewsResponse.Item.Media>,
        private val horizontalPadding: Int,
        private val mediaHorizontalOffset: Int
    ) : Item() {
        override val layoutId: Int = R.layout.item_poi_end_review_card_image

        override fun bind(view: View) {
            val strip = view.findViewById<LinearLayout>(R.id.review_images)
            strip.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            strip.removeAllViews()
            media.forEach { item ->
                val image = ImageView(view.context)
                strip.addView(image, LinearLayout.LayoutParams(strip.layoutParams.height, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    marginEnd = mediaHorizontalOffset
                })
                ImageLoader.load(image, item.imageUrlMap.square320 ?: item.imageUrlMap.origin, R.drawable.nv_place_poi_end_photo_holder_gray)
            }
        }
    }
}
