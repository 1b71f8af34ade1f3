package map.annotation

/**
 * Hears an event on one annotation of a manager.
 */
interface AnnotationListener<T> {
    fun onAnnotationEvent(annotation: T)
}
