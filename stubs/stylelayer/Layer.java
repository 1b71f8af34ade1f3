/*
 * Stand-in for the Mapbox style extension's Layer (renamed package; the SDK is not served). A
 * layer keeps its style properties by name; nothing is drawn.
 */
package stylelayer;

import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.Style;
import java.util.HashMap;
import map.style.value.Visibility;
import styleproperty.Property;

public abstract class Layer extends LayerSource {
    private final HashMap<String, Property<?>> layerProperties = new HashMap<>();

    public abstract String getLayerId();

    public abstract String getType();

    public abstract Layer setVisibility(Visibility visibility);

    public void addProperty(Property<?> property) {
        layerProperties.put(property.getPropertyName(), property);
    }

    public void setProperty(Property<?> property) {
        addProperty(property);
    }

    /** Adds the layer to the style at the position: above or below a layer, or at an index (else on top). */
    public void bindTo(Style style, LayerPosition position) {
        if (position.above != null) {
            LayerStyleHelper.addLayerAbove(style, this, position.above);
        } else if (position.below != null) {
            LayerStyleHelper.addLayerBelow(style, this, position.below);
        } else {
            style.addStyleLayer(getLayerId(), getType(), this, position.at == null ? Integer.MAX_VALUE : position.at);
        }
    }

    /** The value set under the name, or null when none is set or it is of another type. */
    public static <T> T getProperty(Layer layer, String name, Class<T> type) {
        Property<?> property = layer.layerProperties.get(name);
        Object value = property == null ? null : property.getValue();
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
