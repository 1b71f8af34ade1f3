/*
 * Stand-in for the Mapbox attribution plugin (renamed package; the SDK is not served, a renderer
 * is not rebuilt): it holds the settings that LoggerBase replaces.
 */
package attribution;

import analytics.LoggerBase;
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings;

public abstract class AttributionHost extends LoggerBase {
    public AttributionSettings settings;

    public AttributionHost(int type) {
        super(type);
    }
}
