/*
 * Turns an AppBarLayout's continuous vertical offset into three discrete states and reports only
 * the transitions to a subclass. The last reported state is kept in state, which starts at IDLE.
 * Repeated offsets within one band therefore fire onStateChanged only once.
 */
package jp.co.weltalin.android.maps.place.presentation.common

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * AppBarLayout 状態変更検知
 *
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    var state = State.IDLE

    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        layout ?: return

        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                // The callback runs before state is assigned, so inside onStateChanged the state
                // property still holds the previous value.
                onStateChanged(layout, State.EXPANDED)
                state = State.EXPANDED
            }
        } else if (abs(verticalOffset) >= layout.totalScrollRange) {
            if (state != State.COLLAPSED) {
                onStateChanged(layout, State.COLLAPSED)
                state = State.COLLAPSED
            }
        } else {
            if (state != State.IDLE) {
                onStateChanged(layout, State.IDLE)
                state = State.IDLE
            }
        }
    }

    /**
     * 状態変更時にコールされる
     *
     * @param appBarLayout
     * @param state
     */
    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
