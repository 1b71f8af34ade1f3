/*
 * A WebView that installs a congestion touch listener on itself at construction and turns off
 * over-scrolling by always returning false. Its last touch coordinates and touching flag are
 * public mutable fields, and the listener is given this view.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

@SuppressLint("ClickableViewAccessibility")
class CongestionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    var lastTouchX = 0f

    var lastTouchY = 0f

    var isTouching = false

    init {
        setOnTouchListener(CongestionTouchListener(this))
    }

    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        // オーバースクロールを無効化する
        return false
    }
}
