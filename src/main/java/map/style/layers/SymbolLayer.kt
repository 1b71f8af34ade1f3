/*
 * Describes a "symbol" style layer bound to a source, with setters for filtering, icon placement,
 * image, size, spacing and text. Plain values go through addProperty, while expressions go through
 * LayerPropertyHelper.setExpression.
 */
package map.style.layers

import androidx.annotation.UiThread
import androidx.compose.ui.platform.LayerPropertyHelper
import expression.ExpressionValue
import stylelayer.Layer
import styleproperty.Property
import map.style.value.IconAnchor
import map.style.value.Visibility

@UiThread
class SymbolLayer(@JvmField val layerId: String, sourceId: String) : Layer() {
    init {
        `sourceId-builder` = sourceId
    }

    override fun getLayerId(): String {
        return layerId
    }

    override fun getType(): String {
        return "symbol"
    }

    override fun setVisibility(visibility: Visibility): Layer {
        addProperty(Property("visibility", visibility))
        return this
    }

    /**
     * Set filter to select features
     * @param filter ExpressionValue for filtering
     */
    fun setFilter(filter: ExpressionValue) {
        LayerPropertyHelper.setExpression(filter, this, "filter")
    }

    /**
     * Overlap is always enabled; this setter offers no way to pass false.
     */
    fun setIconAllowOverlap() {
        this.addProperty(Property("icon-allow-overlap", true))
    }

    fun setIconAnchor(anchor: IconAnchor) {
        this.addProperty(Property("icon-anchor", anchor))
    }

    fun setIconIgnorePlacement() {
        this.addProperty(Property("icon-ignore-placement", true))
    }

    /**
     * Both this method and setIconImage write the "icon-image" key, this one as an expression and
     * setIconImage as a fixed image name.
     */
    fun setIconImageValue(value: ExpressionValue) {
        LayerPropertyHelper.setExpression(value, this, "icon-image")
    }

    fun setIconImage(iconImage: String) {
        this.addProperty(Property("icon-image", iconImage))
    }

    fun setIconSize(size: Double) {
        this.addProperty(Property("icon-size", size))
    }

    fun setSymbolSpacing(spacing: Double) {
        this.addProperty(Property("symbol-spacing", spacing))
    }

    /**
     * Unlike the icon and spacing setters, this method returns the layer so calls can chain.
     */
    fun setTextField(value: ExpressionValue): SymbolLayer {
        LayerPropertyHelper.setExpression(value, this, "text-field")
        return this
    }
}
