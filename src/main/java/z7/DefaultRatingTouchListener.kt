package z7

import android.view.MotionEvent
import android.view.View
import jp.co.weltalin.android.maps.place.common.widget.PlaceRatingBar

/** Touches on a rating bar ([id] 2): they set the rating. */
class DefaultRatingTouchListener(private val ratingBar: PlaceRatingBar, private val id: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = PlaceRatingBar.onTouchRating(ratingBar, v, event)
}
