/*
 * A ConstraintLayout that tells its parent on each move whether the parent may intercept the
 * gesture. When disableWhenScrollUp is false, it always forbids interception. When it is true, the
 * answer depends on the vertical direction since the last down event, whose y is recorded in
 * lastTouchY. Scrolling children registered through setScrollingView get a listener that blocks
 * their own parent from intercepting only on the down event.
 */
package jp.co.weltalin.android.maps.place.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 親Viewによるタッチイベントの横取りを制御するカスタムView
 */
class DisallowInterceptConstraintLayout : ConstraintLayout {

    private var lastTouchY = 0f

    var disableWhenScrollUp: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.requestDisallowInterceptTouchEvent(true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.y
        }

        if (ev.action == MotionEvent.ACTION_MOVE) {
            // With lastTouchY 100, a move to y 120 gives -20, so the parent may intercept when
            // disableWhenScrollUp is true. A move to 80 gives 20, and the parent is kept out.
            if (lastTouchY - ev.y <= 0f && disableWhenScrollUp) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setScrollingView(v: View) = v.setOnTouchListener(
        TouchListener()
    )


    /**
     * Returns false in every case so the view still handles the event itself. Only a down event
     * blocks its parent from intercepting, and every later event lifts the block again.
     */
    private class TouchListener : OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (view == null) {
                return false
            } else if (event?.action == MotionEvent.ACTION_DOWN) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            } else {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }

            return false
        }
    }

}
