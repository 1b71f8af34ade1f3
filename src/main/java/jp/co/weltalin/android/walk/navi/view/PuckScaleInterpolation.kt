package jp.co.weltalin.android.walk.navi.view

import expression.ExpressionValue

/**
 * The puck's scale by zoom: linear from half size at zoom 12 to full size at zoom 18.
 */
object PuckScaleInterpolation {
    fun invoke(builder: ExpressionValue.CallBuilder) {
        builder.addArgument(ExpressionValue.CallBuilder("linear").build())
        builder.addArgument(ExpressionValue.CallBuilder("zoom").build())
        builder.addNumbers(12.0, 0.5)
        builder.addNumbers(18.0, 1.0)
    }
}
