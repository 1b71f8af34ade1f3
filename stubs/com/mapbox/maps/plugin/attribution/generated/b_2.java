/*
 * Stand-in for the Mapbox attribution plugin's settings interface (obfuscated name; the SDK is not
 * served, a renderer is not rebuilt): only the member that the project implements.
 */
package com.mapbox.maps.plugin.attribution.generated;

public interface b_2 {
    void setEnabled(boolean enabled);
}
