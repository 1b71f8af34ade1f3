package map.annotation.types

/**
 * Keeps the indoor lines made through it.
 */
class IndoorAnnotationManager {
    val annotations = ArrayList<IndoorAnnotation>()

    fun delete(annotation: IndoorAnnotation) {
        annotations.remove(annotation)
    }
}
