package app.lighting

/**
 * Immutable spherical coordinates (radius, azimuth and polar angle), each defaulting to 0.0.
 */
data class LightPosition(
    val radialCoordinate: Double = 0.0,
    val azimuthalAngle: Double = 0.0,
    val polarAngle: Double = 0.0
)
