package colorutil

import expression.ExpressionValue

/**
 * Adds the red, green and blue channels (0..255) of the color and then the given alpha to an
 * rgba expression.
 */
class RgbaColorBlock(
    private val color: Int,
    private val alpha: Double
) : (ExpressionValue.CallBuilder) -> Unit {
    override fun invoke(builder: ExpressionValue.CallBuilder) {
        builder.addArgument(ExpressionValue((color shr 16 and 0xff).toDouble()))
        builder.addArgument(ExpressionValue((color shr 8 and 0xff).toDouble()))
        builder.addArgument(ExpressionValue((color and 0xff).toDouble()))
        builder.addArgument(ExpressionValue(alpha))
    }
}
