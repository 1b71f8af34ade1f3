package app.indoor.map

import map.annotation.AnnotationListener
import map.annotation.types.MarkerAnnotation

/**
 * Listener registered on the marker annotation manager.
 *
 * On each event:
 * - Removes the selected marker from the annotation manager
 * - Removes the indoor annotation from the indoor manager
 * - Closes any open callout view
 */
class AnnotationRemovedListener(
    private val mapBaseView: MapMarkerController
) : AnnotationListener<MarkerAnnotation> {

    /**
     * Every event clears the whole selection, whichever annotation triggered it. The annotation
     * argument is not read.
     */
    override fun onAnnotationEvent(annotation: MarkerAnnotation) {
        // Remove marker from annotation manager
        val marker = mapBaseView.selectedMarker
        if (marker != null) {
            mapBaseView.annotationManager.delete(marker)
        }
        // The field is cleared even when it was already null, so a later showMarker never deletes
        // a stale marker.
        mapBaseView.selectedMarker = null

        // Remove indoor marker from indoor manager
        val indoorAnnotation = mapBaseView.indoorAnnotation
        if (indoorAnnotation != null) {
            mapBaseView.indoorManager.delete(indoorAnnotation)
        }
        // The field is cleared here for the same reason.
        mapBaseView.indoorAnnotation = null

        // Close callout
        mapBaseView.removeCallout()
    }
}
