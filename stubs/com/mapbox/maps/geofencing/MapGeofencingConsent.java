/*
 * Stand-in for the Mapbox Maps SDK's MapGeofencingConsent (not served; a consent service is not
 * rebuilt): a type that the project's plugin context holds and never calls.
 */
package com.mapbox.maps.geofencing;

public interface MapGeofencingConsent {
}
