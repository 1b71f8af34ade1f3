/*
 * Defines a linear zoom interpolation that runs from 0.6 at zoom 0 to 1.0 at zoom 18.
 */
package jp.co.weltalin.android.walk.navi.view

import styleexpression.StyleExpression

private val ZoomInterpolation: StyleExpression.MatchBuilder.() -> Unit = {
    arguments.add(StyleExpression.CallBuilder("linear").build())
    arguments.add(StyleExpression.CallBuilder("zoom").build())
    stop(0.0, 0.6)
    stop(18.0, 1.0)
}
