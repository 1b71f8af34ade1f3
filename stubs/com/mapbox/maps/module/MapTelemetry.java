/*
 * Stand-in for the Mapbox Maps SDK's MapTelemetry (not served; a telemetry service is not
 * rebuilt): a type that the project's plugin context holds; the telemetry dialogs read and set
 * whether the user allows telemetry.
 */
package com.mapbox.maps.module;

public interface MapTelemetry {
    boolean getUserTelemetryRequestState();

    void setUserTelemetryRequestState(boolean enabled);
}
