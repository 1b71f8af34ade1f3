package map.annotation.types

import mapannotation.RouteLineOptions

/**
 * Keeps the indoor lines made through it.
 */
class IndoorAnnotationManager {
    val annotations = ArrayList<IndoorAnnotation>()

    private var nextId = 0L

    /** Draws a line from the options and keeps it. */
    fun create(options: RouteLineOptions): IndoorAnnotation =
        IndoorAnnotation(nextId++, options).also { annotations.add(it) }

    fun delete(annotation: IndoorAnnotation) {
        annotations.remove(annotation)
    }
}
