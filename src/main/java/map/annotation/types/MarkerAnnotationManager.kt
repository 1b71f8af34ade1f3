package map.annotation.types

import map.annotation.AnnotationListener

/**
 * Keeps the markers made through it, each with its own id, and the listeners registered on it.
 */
class MarkerAnnotationManager {
    val annotations = ArrayList<MarkerAnnotation>()
    val annotationListeners = ArrayList<AnnotationListener<MarkerAnnotation>>()
    private var nextId = 0L

    fun create(options: MarkerAnnotationOptions): MarkerAnnotation {
        val annotation = MarkerAnnotation(
            nextId++, options.point, options.bitmap, options.iconAnchor, options.iconSize, options.iconOffset
        )
        annotations.add(annotation)
        return annotation
    }

    fun delete(annotation: MarkerAnnotation) {
        annotations.remove(annotation)
    }
}
