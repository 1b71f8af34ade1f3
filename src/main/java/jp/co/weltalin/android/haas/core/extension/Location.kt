/*
 * Location helpers that turn speed and speed accuracy into nullable values when absent, and detect
 * NaN coordinates, accuracy, altitude or speed.
 */
package jp.co.weltalin.android.haas.core.extension

import android.location.Location

import androidx.core.location.LocationCompat

val Location.speedOrNull: Float?
    get() = if (hasSpeed()) speed else null

val Location.speedAccuracyOrNull: Float?
    get() = if (LocationCompat.hasSpeedAccuracy(this)) LocationCompat.getSpeedAccuracyMetersPerSecond(this) else null

/**
 * A null receiver counts as having no NaN, so this returns false.
 */
fun Location?.hasNaN(): Boolean =
    this != null && (latitude.isNaN() || longitude.isNaN() || accuracy.isNaN() || altitude.isNaN() || speed.isNaN())

fun Location.setSpeedAccuracy(value: Float) {
    LocationCompat.setSpeedAccuracyMetersPerSecond(this, value)
}
