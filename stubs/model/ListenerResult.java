/*
 * Stand-in for the Mapbox Maps SDK's camera-changed event (renamed package; the SDK is not
 * served): what a camera listener is told when the camera moved; it carries nothing more here.
 */
package model;

public final class ListenerResult {
}
