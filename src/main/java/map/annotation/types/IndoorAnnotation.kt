package map.annotation.types

import mapannotation.RouteLineOptions

/**
 * One line drawn over the indoor map, as its manager made it.
 */
class IndoorAnnotation(val id: Long, val options: RouteLineOptions? = null)
