package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.view.View

/**
 * The appeal balloon of a route detail's fare area: the balloon view, the fare icon it points at
 * and its display state, which the fare listeners set to 3 (closed by a tap on the fare area).
 */
class EdgeBalloonHelper(val balloonView: View, val boundView: View) {
    var state = 0
}
