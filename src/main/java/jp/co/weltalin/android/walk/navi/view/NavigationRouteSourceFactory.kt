/*
 * Returns a new RouteSourceHolder each time it is invoked, built without arguments.
 */
package jp.co.weltalin.android.walk.navi.view

import qualavio.RouteSourceHolder

object NavigationRouteSourceFactory : () -> RouteSourceHolder {
    override fun invoke(): RouteSourceHolder {
        return RouteSourceHolder()
    }
}
