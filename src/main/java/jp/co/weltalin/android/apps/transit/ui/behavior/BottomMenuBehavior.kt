package jp.co.weltalin.android.apps.transit.ui.behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import jp.co.weltalin.android.apps.transit.Transit

/**
 * Slides the bottom menu out of view as far as the app bar scrolls up, and back as it returns.
 * defaultAppBarTop is the app bar's resting top (-1 until first seen); topOffset is how far it has
 * moved from there.
 */
class BottomMenuBehavior : CoordinatorLayout.Behavior<View>() {
    var defaultAppBarTop = -1
    var topOffset = -1
    var isBottomMenuShow = true
    var naviMarker: Transit? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (defaultAppBarTop == -1) {
            defaultAppBarTop = dependency.top
        }
        topOffset = defaultAppBarTop - dependency.top
        if (!isBottomMenuShow) {
            return false
        }
        val menuHeight = naviMarker?.getBottomMenuHeight() ?: child.height
        child.translationY = minOf(topOffset, menuHeight).coerceAtLeast(0).toFloat()
        return true
    }
}
