/*
 * Creates a new RouteLayerManager on each invoke, using the view's navigation route source and the
 * given context.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import qualavio.RouteLayerManager

class NavigationRouteLayerFactory(
    private val context: Context,
    private val view: YWNaviView
) : () -> RouteLayerManager {
    override fun invoke(): RouteLayerManager {
        return RouteLayerManager(
            view.navigationRouteSource,
            context
        )
    }
}
