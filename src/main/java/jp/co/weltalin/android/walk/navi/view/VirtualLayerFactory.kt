/*
 * Creates a new VirtualRouteLayers on each invoke, bound to the view's virtual route source and
 * the given context.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import qualavio.VirtualRouteLayers

class VirtualLayerFactory(
    private val context: Context,
    private val view: YWNaviView
) : () -> VirtualRouteLayers {
    override fun invoke(): VirtualRouteLayers {
        return VirtualRouteLayers(
            view.virtualSource,
            context
        )
    }
}
