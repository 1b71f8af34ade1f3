package jp.co.weltalin.android.walk.navi.view

import expression.ExpressionValue

/**
 * The puck's scale by zoom: linear from 0.6 at zoom 0 to full size at zoom 18 (as ZoomInterpolation).
 */
object PuckScaleInterpolation {
    fun invoke(builder: ExpressionValue.CallBuilder) {
        builder.addArgument(ExpressionValue.CallBuilder("linear").build())
        builder.addArgument(ExpressionValue.CallBuilder("zoom").build())
        builder.addNumbers(0.0, 0.6)
        builder.addNumbers(18.0, 1.0)
    }
}
