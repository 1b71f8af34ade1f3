/*
 * Stand-in for the Mapbox location component's location provider (obfuscated name; the SDK is not
 * served): the project implements it and pushes positions to the consumers registered with it.
 */
package com.mapbox.maps.plugin.locationcomponent;

public interface t_2 {
    /** Unregisters a consumer. */
    void a(l_2 consumer);

    /** Registers a consumer. */
    void b(l_2 consumer);
}
