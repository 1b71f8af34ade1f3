package jp.co.weltalin.storevisit.polygon.model

/**
 * Thrown when a geometry is built from points that do not make a valid shape.
 */
class InvalidShapeException(message: String) : IllegalArgumentException(message)
