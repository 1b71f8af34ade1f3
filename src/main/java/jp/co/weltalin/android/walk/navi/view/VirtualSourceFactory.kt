/*
 * Returns a new VirtualRouteSource each time it is invoked.
 */
package jp.co.weltalin.android.walk.navi.view

import qualavio.VirtualRouteSource

object VirtualSourceFactory : () -> VirtualRouteSource {
    override fun invoke(): VirtualRouteSource {
        return VirtualRouteSource()
    }
}
