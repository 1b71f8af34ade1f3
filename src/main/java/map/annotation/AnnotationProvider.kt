package map.annotation

import com.mapbox.maps.plugin.annotation.AnnotationType
import map.annotation.types.IndoorAnnotationManager
import map.annotation.types.MarkerAnnotationManager
import map.plugin.MapPlugin
import map.plugin.MapPluginContext

/**
 * The map's annotation plugin: hands out one new manager per call, by annotation type, and keeps
 * the managers it made until it is disposed.
 */
open class AnnotationProvider : MapPlugin {
    val managers = ArrayList<Any>()

    fun createManager(type: AnnotationType): Any {
        val manager: Any = when (type) {
            AnnotationType.PointAnnotation -> MarkerAnnotationManager()
            AnnotationType.PolylineAnnotation -> IndoorAnnotationManager()
        }
        managers.add(manager)
        return manager
    }

    override fun initialize() {
    }

    override fun attach(context: MapPluginContext) {
    }

    override fun dispose() {
        managers.clear()
    }
}
