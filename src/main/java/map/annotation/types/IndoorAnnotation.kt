package map.annotation.types

/**
 * One line drawn over the indoor map, as its manager made it.
 */
class IndoorAnnotation(val id: Long)
