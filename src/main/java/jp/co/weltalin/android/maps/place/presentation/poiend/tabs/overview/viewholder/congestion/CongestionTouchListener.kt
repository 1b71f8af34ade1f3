package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touches on the congestion page: while the finger moves more sideways than up or down, the list
 * around the page is kept from taking the gesture, so the page's own chart scrolls.
 */
class CongestionTouchListener(private val webView: CongestionWebView) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> webView.isTouching = true
            MotionEvent.ACTION_MOVE -> {
                val sideways = abs(event.x - webView.lastTouchX) > abs(event.y - webView.lastTouchY)
                webView.parent?.requestDisallowInterceptTouchEvent(sideways)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> webView.isTouching = false
        }
        webView.lastTouchX = event.x
        webView.lastTouchY = event.y
        return false
    }
}
