package jp.co.weltalin.android.maps.place.common.widget

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.rating.RatingLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import review.RatingSummary

/**
 * The place module's rating widgets: the star bar shows a rating floored to half stars, and the review
 * summary hides without a rating, shows the star graph from 10 reviews on and the plain bar below that.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceRatingWidgetsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun starBarFloorsToHalfStars() {
        val bar = PlaceRatingBar(activity, null)
        bar.rating = 3.7
        assertEquals(3.5, bar.rating, 0.0)
        val stars = listOf(R.id.star3, R.id.star4, R.id.star5).map {
            shadowOf(bar.findViewById<ImageView>(it).drawable).createdFromResId
        }
        assertEquals(
            listOf(
                R.drawable.nv_place_riff_icon_toggle_star_12_h,
                R.drawable.nv_place_riff_icon_toggle_star_half_12_h,
                R.drawable.nv_place_riff_icon_toggle_star_empty_12_h,
            ),
            stars,
        )
    }

    @Test
    fun summaryShowsTheGraphFromTenReviewsAndHidesWithoutRating() {
        val many = RatingLayout(activity, null)
        many.setRatingData(RatingSummary(12, 4.25f, listOf(6, 3, 2, 1, 0)))
        assertEquals(View.VISIBLE, many.binding.clRatingGraph.visibility)
        assertEquals(View.GONE, many.binding.llReviewRatingBar.visibility)
        assertEquals(6, many.binding.pbRating1.max)
        assertEquals(2, many.binding.pbRating3.progress)

        val few = RatingLayout(activity, null)
        few.setRatingData(RatingSummary(3, 3.0f, listOf(1, 1, 1, 0, 0)))
        assertEquals(View.GONE, few.binding.clRatingGraph.visibility)
        assertEquals(View.VISIBLE, few.binding.tvReviewCountRight.visibility)

        val none = RatingLayout(activity, null)
        none.setRatingData(RatingSummary(0, 0f, emptyList()))
        assertEquals(View.GONE, none.binding.root.visibility)
    }

    @Test
    fun summaryScalesTheBarsToTheLargestCountAndShowsAgainAfterAnEmptySummary() {
        val layout = RatingLayout(activity, null)
        layout.setRatingData(RatingSummary(0, 0f, emptyList()))
        layout.setRatingData(RatingSummary(12, 4.0f, listOf(1, 6, 3, 2, 0)))
        assertEquals(View.VISIBLE, layout.binding.root.visibility)
        assertEquals(listOf(6, 6, 6, 6, 6), layout.ratingProgressbarArray.map { it.max })
        assertEquals(listOf(1, 6, 3, 2, 0), layout.ratingProgressbarArray.map { it.progress })
    }
}
