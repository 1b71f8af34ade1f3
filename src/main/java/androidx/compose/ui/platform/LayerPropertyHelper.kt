package androidx.compose.ui.platform

import expression.ExpressionValue
import styleproperty.Property
import stylelayer.Layer

object LayerPropertyHelper {
    /** Sets an expression as the named property of the layer. */
    fun setExpression(value: ExpressionValue, layer: Layer, name: String) {
        layer.setProperty(Property(name, value))
    }
}
