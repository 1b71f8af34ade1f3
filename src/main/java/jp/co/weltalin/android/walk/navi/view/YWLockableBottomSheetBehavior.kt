/*
 * Lets a bottom sheet ignore user gestures. It never intercepts or handles touches and refuses
 * nested scrolls, so dragging or flinging does not move the sheet.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * ユーザタッチによるBottomSheetの開閉を禁止するBehavior
 */
class YWLockableBottomSheetBehavior<V : View>: BottomSheetBehavior<V> {

    constructor(): super()
    /**
     * This (Context, AttributeSet) form lets the behavior be set from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Returning false leaves the touches to the sheet's own children, so its content stays
     * interactive.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // タッチイベントは無視
        return false
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // タッチイベントは無視
        return false
    }

    /**
     * Refusing here means CoordinatorLayout does not pass this gesture's pre-scroll, stop or fling
     * calls to the behavior. The empty overrides below keep the base logic out regardless.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // ネストスクロールが開始されないようにする
        return false
    }

    /**
     * consumed is left untouched, so the scrolling child keeps the whole dy.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // ネストスクロール時何も処理しない
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        // ネストスクロール時何も処理しない
    }

    /**
     * Returning false leaves the fling to the scrolling child instead of the sheet.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // ネストスクロール時何も処理しない
        return false
    }
}
