package x9

import android.animation.AnimatorSet
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.PlaceRatingBar

/** The rating bar's star animations, built on first use: each star pops in, 50 ms after the one before. */
class AnimationsInitializer(private val ratingBar: PlaceRatingBar) : () -> List<AnimatorSet> {
    override fun invoke(): List<AnimatorSet> =
        listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5).mapIndexed { index, id ->
            PlaceRatingBar.createScaleAnimation(ratingBar, ratingBar.findViewById(id), index * 50)
        }
}
