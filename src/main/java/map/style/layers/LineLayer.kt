/*
 * Describes a "line" style layer bound to a source. Its setters each add one property: round caps
 * and joins, colour and width.
 */
package map.style.layers

import androidx.annotation.ColorInt
import androidx.annotation.UiThread
import colorutil.RgbaColorBlock
import expression.ExpressionValue
import stylelayer.Layer
import styleproperty.Property
import map.style.value.LineCap
import map.style.value.LineJoin
import map.style.value.Visibility

@UiThread
class LineLayer(@JvmField val layerId: String, sourceId: String) : Layer() {
    init {
        `sourceId-builder` = sourceId
    }

    override fun getLayerId(): String {
        return layerId
    }

    override fun getType(): String {
        return "line"
    }

    override fun setVisibility(visibility: Visibility): Layer {
        addProperty(Property("visibility", visibility))
        return this
    }

    /**
     * The cap is always ROUND; there is no argument to choose another value.
     */
    fun setLineCap() {
        this.addProperty(Property("line-cap", LineCap.ROUND))
    }

    fun setLineColor(@ColorInt color: Int) {
        val builder: ExpressionValue.CallBuilder = ExpressionValue.CallBuilder("rgba")
        // An "rgba" call expression is built from the packed ARGB colour, with alpha taken from
        // the top byte and scaled to 0..1, so 0x80FF0000 gives 128 / 255 ≈ 0.502.
        RgbaColorBlock(
            color,
            (color shr 24 and 0xff) / 255.0
        ).invoke(builder)
        val expressionBuilder = builder.build()
        this.addProperty(Property("line-color", expressionBuilder))
    }

    /**
     * Set line color with ExpressionValue
     * @param color ExpressionValue for line color
     */
    fun setLineColorValue(color: ExpressionValue) {
        this.addProperty(Property("line-color", color))
    }

    fun setLineJoin() {
        this.addProperty(Property("line-join", LineJoin.ROUND))
    }

    /**
     * The width is passed through as given, with no range check.
     */
    fun setLineWidth(width: Double) {
        this.addProperty(Property("line-width", width))
    }
}
