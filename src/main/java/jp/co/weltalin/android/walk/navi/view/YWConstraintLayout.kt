/*
 * Drops every touch while the layout is disabled, so its children cannot react even when they are
 * enabled themselves.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * setEnabledを無視すると子Viewもenabledとして有効になってしまう。
 * これを制御するため、禁止状態ではイベントハンドリングをしない。
 */
class YWConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false reports the event as unhandled, so the parent may pass it on.
        return if (isEnabled) {
            super.dispatchTouchEvent(ev)
        } else false
    }
}
