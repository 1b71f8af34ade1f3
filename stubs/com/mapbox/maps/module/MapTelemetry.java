/*
 * Stand-in for the Mapbox Maps SDK's MapTelemetry (not served; a telemetry service is not
 * rebuilt): a type that the project's plugin context holds and never calls.
 */
package com.mapbox.maps.module;

public interface MapTelemetry {
}
