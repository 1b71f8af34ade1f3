/*
 * Stand-in for the Mapbox viewport plugin's viewport state (obfuscated name; the SDK is not
 * served): the camera a state asks for now, or null when it has nothing to show yet.
 */
package h8

import com.mapbox.maps.CameraOptions

interface i {
    fun cameraOptions(): CameraOptions?
}
