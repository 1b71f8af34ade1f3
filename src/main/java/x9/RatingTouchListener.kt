package x9

import android.view.MotionEvent
import android.view.View
import jp.co.weltalin.android.maps.place.common.widget.PlaceRatingBar

/** Touches on a rating bar that reports a click for a rating ([id] 0): rates, and clicks on lifting. */
class RatingTouchListener(private val ratingBar: PlaceRatingBar, private val id: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val handled = PlaceRatingBar.onTouchRating(ratingBar, v, event)
        if (handled && event.action == MotionEvent.ACTION_UP) {
            ratingBar.performClick()
        }
        return handled
    }
}
