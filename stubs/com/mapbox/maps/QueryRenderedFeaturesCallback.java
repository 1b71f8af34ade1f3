/*
 * Stand-in for the Mapbox Maps SDK's rendered-feature query callback (not served; a renderer is
 * not rebuilt): it hears the features found, or the error.
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import java.util.List;

public interface QueryRenderedFeaturesCallback {
    void run(Expected<String, List<QueriedRenderedFeature>> features);
}
