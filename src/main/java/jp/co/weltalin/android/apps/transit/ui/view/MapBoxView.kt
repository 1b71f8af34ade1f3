package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.map2.MapLoadingOwner
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import com.mapbox.maps.module.MapTelemetry
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.n_2
import dialogs.PinImageStyleLoader
import dialogs.PinLayerRemover
import dialogs.PinLayerStyleLoader
import mapbox.property.Property
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.sin

/**
 * 駅・スポット・乗換地点を表示する地図（MapDisplayActivity）。Mapbox の MapView を持ち、スタイルの
 * 読み込み、マーカーとピン（id ごとの GeoJSON ソース "<id>-source-id"）、カメラ、現在地表示を扱う。
 * スタイルの読み込み前に置いたマーカーは、読み込み後にスタイルへ加える。
 */
class MapBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        /** 地図の表示モードの既定値. */
        @JvmField
        var defaultMode = 0

        /** The GeoJSON source "<id>-source-id" of the features, or else of the one point; lineMetrics for a line's source. */
        @JvmStatic
        fun createSource(id: String, features: FeatureCollection?, lineMetrics: Boolean, point: Point?) =
            MapLoadingOwner(MapLoadingOwner.GeoJsonSourceBuilder("$id-source-id").also {
                it.features = features ?: FeatureCollection.fromFeature(Feature.fromGeometry(point))
            }).apply { if (lineMetrics) sourceProperties["lineMetrics"] = Property("lineMetrics", true) }
    }

    val mapView = MapView(context)

    private val sources = LinkedHashMap<String, MapLoadingOwner>()
    /** The pins placed before the style loaded, by id. */
    private val pins = LinkedHashMap<String, Style.OnStyleLoaded>()
    private var styleLoaded = false

    init {
        addView(mapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** スタイル styleId を読み込み、ピンの画像と置いてあるマーカー・ピンを加えてから onLoaded を呼ぶ. */
    fun loadStyle(styleId: String, onLoaded: Function0<*>) {
        mapView.getMapboxMap().loadStyleUri("mapbox://styles/example-account/$styleId") { style ->
            styleLoaded = true
            sources.values.forEach { it.bindTo(style) }
            PinImageStyleLoader(this) {
                val placed = pins.values.toList()
                pins.clear()
                placed.forEach { it.onStyleLoaded(style) }
                onLoaded()
            }.onStyleLoaded(style)
        }
    }

    /** id のマーカーを points で置き換える. */
    fun addMarkers(id: String, points: List<Point>) {
        setFeatures(id, points.map { Feature.fromGeometry(it) })
    }

    /** 画像 imageId のピンを id で一つ置く（"<id>-layer-id", 出発・到着のピンより下）. */
    fun addPin(id: String, imageId: String, point: Point) {
        val pin = PinLayerStyleLoader(this, id, point, imageId)
        if (styleLoaded) pin.onStyleLoaded(mapView.getMapboxMap().style) else pins[id] = pin
    }

    private fun setFeatures(id: String, features: List<Feature>) {
        val source = sources.getOrPut(id) {
            MapLoadingOwner(MapLoadingOwner.GeoJsonSourceBuilder("$id-source-id")).also {
                if (styleLoaded) it.bindTo(mapView.getMapboxMap().style)
            }
        }
        source.featureCollection(FeatureCollection.fromFeatures(features))
    }

    /** point を中心にする。zoom が null のときは今のズームのまま. */
    @JvmOverloads
    fun moveCamera(point: Point, animated: Boolean, zoom: Double? = null) {
        val camera = CameraOptions.Builder().center(point).zoom(zoom).build()
        if (animated) {
            mapView.getMapboxMap().cameraAnimationsPlugin { it.easeTo(camera, null, null) }
        } else {
            mapView.getMapboxMap().setCamera(camera)
        }
    }

    /** すべての points が入るように、その範囲の中心とズームにする（大きさが決まる前はズームを変えない）. */
    fun fitToPoints(points: List<Point>) {
        if (points.isEmpty()) return
        val west = points.minOf { it.longitude() }
        val east = points.maxOf { it.longitude() }
        val south = points.minOf { it.latitude() }
        val north = points.maxOf { it.latitude() }
        val spanX = (east - west) / 360.0
        val spanY = mercatorY(south) - mercatorY(north)
        val scale = min(
            if (spanX > 0) width / spanX else Double.MAX_VALUE,
            if (spanY > 0) height / spanY else Double.MAX_VALUE
        )
        val zoom = if (width > 0 && height > 0 && scale < Double.MAX_VALUE) log2(scale / 512.0) else null
        moveCamera(Point.fromLngLat((west + east) / 2, (south + north) / 2), false, zoom)
    }

    private fun mercatorY(latitude: Double): Double {
        val s = sin(latitude * PI / 180.0)
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }

    /** 地図を動かす操作の listener を加える. */
    fun setOnMoveListener(listener: z7.x_2) {
        mapView.getMapboxMap().gestures.addOnMoveListener(listener)
    }

    /** id のピン・線（"<id>-layer-id" と "<id>-source-id"）を地図から除く. */
    fun removeLayer(id: String) {
        sources.remove(id)
        pins.remove(id)
        if (styleLoaded) PinLayerRemover(id).onStyleLoaded(mapView.getMapboxMap().style)
    }

    /** 現在地の表示を入れる・切る. */
    fun setLocationComponentEnabled(enabled: Boolean) {
        n_2.a(mapView).a { b = enabled }
    }

    /** 現在地（位置の表示）を出す. */
    fun showLocationComponent() = showUserLocation()

    /** 地図の利用状況の送信設定. */
    fun getTelemetry(): MapTelemetry = v7.m.a(mapView).e0().c()

    /** 現在地（位置の表示）を出す. */
    fun showUserLocation() {
        n_2.a(mapView).a {
            b = true
            a = LocationPuck2D(null, null, null, null)
        }
    }
}
