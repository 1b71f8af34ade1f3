/*
 * Stand-in for the Mapbox Maps SDK's camera-state extension (not served): the camera options that
 * put the camera back where the state says.
 */
@file:JvmName("CameraStateExt")

package com.mapbox.maps

fun CameraState.toCameraOptions(): CameraOptions =
    CameraOptions.Builder().center(center).padding(padding).zoom(zoom).bearing(bearing).pitch(pitch).build()
