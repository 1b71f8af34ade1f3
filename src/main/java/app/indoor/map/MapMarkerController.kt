package app.indoor.map

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import app.gesture.LocationComponentBinder
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.AnnotationType
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import qualavio.LazyProvider
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
import map.annotation.AnnotationProvider
import map.annotation.types.IndoorAnnotation
import map.annotation.types.IndoorAnnotationManager
import map.annotation.types.MarkerAnnotation
import map.annotation.types.MarkerAnnotationManager
import map.annotation.types.MarkerAnnotationOptions
import map.plugin.MapPlugin
import map.style.value.IconAnchor

/**
 * MapMarkerController manages the selection marker, the indoor annotation
 * and the long-click callout view of the map.
 *
 * @param isAttached Whether to attach the long-click handler
 * @param context Context used to load the marker image
 * @param mapView Mapbox MapView instance
 * @param indoorProvider Provider for indoor floor level info
 * @param listener Navigation map base view for position changes
 */
class MapMarkerController(
    isAttached: Boolean,
    val context: Context,
    val mapView: MapView,
    val indoorProvider: IndoorLayerController,
    val listener: YWMapBaseView
) {

    var selectedMarker: MarkerAnnotation? = null
    var indoorAnnotation: IndoorAnnotation? = null
    var calloutView: View? = null

    // Created with the controller but never read
    private val naviState by lazy {
        if (NaviRepository.instance == null) {
            NaviRepository.instance = NaviRepository()
        }
        NaviRepository.instance!!.appConfig
    }

    val annotationManager: MarkerAnnotationManager by lazy {
        // This throws if the annotation plugin is not installed on the MapView.
        val plugin: MapPlugin? = mapView.getPlugin("MAPBOX_ANNOTATION_PLUGIN_ID")
        (plugin!! as AnnotationProvider).createManager(AnnotationType.PointAnnotation) as MarkerAnnotationManager
    }

    val indoorManager: IndoorAnnotationManager by lazy {
        LazyProvider(this, 1).invoke() as IndoorAnnotationManager
    }

    val viewAnnotationManager: ViewAnnotationManager by lazy {
        mapView.viewAnnotationManager
    }

    init {
        // The long-click callout is only available when isAttached is true. The marker removal
        // listener is always registered.
        if (isAttached) {
            LocationComponentBinder.addLongClickListener(mapView.getMapboxMap(), MapLongClickHandler(this))
        }
        // Reading annotationManager here creates it during construction, so the annotation plugin
        // must already be present.
        annotationManager.annotationListeners.add(AnnotationRemovedListener(this))
    }

    /** Replaces the selected marker with a blue marker at [point]. */
    fun showMarker(point: Point) {
        // The previous marker is deleted first, so at most one selected marker exists.
        val marker = selectedMarker
        if (marker != null) {
            annotationManager.delete(marker)
        }
        selectedMarker = null
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.yw_blue_marker_view)
        val options = MarkerAnnotationOptions()
        options.point = point
        // decodeResource returns null when the image cannot be decoded, and that makes this throw.
        options.bitmap = bitmap!!
        options.iconAnchor = IconAnchor.MARKER
        // The icon is drawn at half the bitmap's size, shifted 10 along y.
        options.iconSize = 0.5
        options.iconOffset = listOf(0.0, 10.0)
        selectedMarker = annotationManager.create(options)
    }

    /** Removes the callout view from the map, if one is shown. */
    fun removeCallout() {
        val view = calloutView
        if (view != null) {
            viewAnnotationManager.removeViewAnnotation(view)
        }
        // Reset even when nothing was shown, so repeated calls are harmless.
        calloutView = null
    }
}
