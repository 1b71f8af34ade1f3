/*
 * Feeds the map's location consumers and the host view with position, accuracy and bearing coming
 * from the location manager, the heading sensor, simulated taps or route guidance. Last known
 * values live in companion fields shared by all instances, so resetState can replay them to a
 * newly added consumer. onLocation routes each fix by guidance state: it is passed straight to
 * updateLatLng, handed to map matching, or used to update the distance to the goal. updateLatLng
 * and updateBearing skip consumers while followCamera is true unless forced, but updateLatLng
 * always notifies the view listener. startTracking must run after the manager and sensor exist,
 * which the constructor ensures.
 */
package app.indoor.map

import android.content.Context
import android.location.Location
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.l_2
import com.mapbox.maps.plugin.locationcomponent.o_2
import com.mapbox.maps.plugin.locationcomponent.t_2
import qualavio.BearingNaviListener
import geo.GeoUtils
import app.gesture.LocationComponentBinder
import app.gesture.NaviLocationListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.entity.YWErrorType
import jp.co.weltalin.android.walk.navi.manager.LocationManager
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
import kotlin.math.max
import map.style.layers.LocationIndicatorLayer
import styleproperty.Property
import app.navi2.SensorOrientationListener
import util.Logger
import app.ad.size.SdkUtils

/**
 * Supplies location and heading updates to the map's location consumers and handles device sensors.
 */
class NaviLocationProvider(
    context: Context,
    val mapView: MapView,
    val indicatorLayer: LocationIndicatorLayer,
    initialLat: Double?,
    initialLng: Double?,
    val mapBaseView: YWMapBaseView,
    highAccuracy: Boolean,
    val simulationMode: Boolean
) : t_2, LocationManager.LocationCallback, NaviLocationListener {

    /**
     * Consumers are added and removed through b and a; every position and bearing update is sent
     * to each of them.
     */
    val locationConsumers = HashSet<o_2>()
    val locationManager: LocationManager
    /**
     * While true, unforced position and bearing updates are not sent to consumers; resetState sets
     * it back to false.
     */
    var followCamera = false
    /**
     * When set, fixes and headings pass through its matching and guidance state before reaching
     * the map.
     */
    var routeGuidance: BearingNaviListener? = null
    val headingSensor: SensorOrientationListener


    companion object {
        /**
         * Written at the end of every onLocation call with the wall-clock time of that fix.
         */
        @JvmField var lastUpdateMillis: Long = 0
        /**
         * The last position any instance reported; updateLatLng overwrites it and the constructor
         * may seed it from the initial coordinates.
         */
        @JvmField var fallbackLat = 35.681298
        @JvmField var fallbackLng = 139.766247
        @JvmField var lastAccuracy = 0.0
        @JvmField var lastBearing = 0.0
        @JvmField var lastFloorLevel: Int? = null
        @JvmField var anyListenerEnabled = false
        @JvmField val listenerFlags = ConcurrentHashMap<Int, Boolean>()

        @JvmStatic
        fun applyNaviLocation(provider: NaviLocationProvider, location: NaviLocation?, bearing: Float) {
            // A null location leaves the position unchanged while the bearing is still applied;
            // neither update is forced.
            location?.let {
                provider.updateLatLng(it.lat, it.lng, false)
            }
            provider.updateBearing(bearing.toDouble(), false)
        }
    }

    init {
        locationManager = LocationManager(context, this, if (highAccuracy) AccuracyLevel.HIGHEST else AccuracyLevel.LOW)
        headingSensor = SensorOrientationListener(context, this)
        // The registry records this provider together with whether it runs in simulation mode.
        ListenerRegistry.setListenerEnabled(true, this, simulationMode)
        // Both coordinates must be given to replace the shared position.
        if (initialLat != null && initialLng != null) {
            fallbackLat = initialLat
            fallbackLng = initialLng
        }
        LocationComponentBinder.bind(mapView.mapboxMap, this)
        startTracking()
    }

    override fun a(consumer: l_2) {
        locationConsumers.remove(consumer)
    }

    /**
     * Adding a consumer replays the last known state to all consumers so the new one starts from
     * the current position.
     */
    override fun b(consumer: l_2) {
        locationConsumers.add(consumer)
        resetState()
    }

    override fun onMapClick(point: Point): Boolean {
        if (!simulationMode) return false
        // While either shared coordinate still equals its initial value the heading is 0;
        // otherwise it is the bearing from the last position to the tapped point.
        if (fallbackLat == 35.681298 || fallbackLng == 139.766247) {
            applyHeading(0.0)
        } else {
            applyHeading(GeoUtils.bearing(Point.fromLngLat(fallbackLng, fallbackLat), point))
        }
        // The tap becomes an ordinary fix carrying the last accuracy and floor, so it follows the
        // same guidance path as real locations; returning true marks the click as handled.
        onLocation(
            NaviLocation(
                point.latitude(),
                point.longitude(),
                lastAccuracy,
                lastFloorLevel
            )
        )
        return true
    }


    override fun onLocation(location: NaviLocation) {
        val navigation = routeGuidance
        if (navigation != null) {
            // Fixes go through matching unless navigation is running without matching, which uses
            // the distance-to-goal branch below.
            if (!navigation.routeSearchManager.navigating || navigation.navigationHolder.matchingEnabled) {
                if (navigation.routeData != null) {
                    navigation.floorLevel = location.floorLevel
                    navigation.lastLocation = location
                    val matchingEnabled = navigation.navigationHolder.matchingEnabled
                    // With matching enabled the marker is not moved here; otherwise the raw fix is
                    // shown directly.
                    val shouldUpdateLocation = !matchingEnabled

                    if (matchingEnabled) {
                        val matchedState =
                            navigation.currentState

                        if (matchedState != null) {
                            val result = matchedState.matchResult
                            val distances = FloatArray(3)
                            val sourceLocation = result.srcLocation
                            val accuracy = sourceLocation.accuracy

                            // Accuracy is bucketed: under 30 gives 1, under 300 gives 2, anything
                            // else 3; e.g. 25 gives 1 and 500 gives 3.
                            val updateInterval = when {
                                accuracy < 30 -> 1
                                accuracy < 300 -> 2

                                else -> 3
                            }
                            // A bucket different from the matched result's accuracyKind forces a
                            // rematch by making the distance infinite.
                            val followDistance = if (updateInterval != result.accuracyKind) {
                                Double.POSITIVE_INFINITY
                            }  else {
                                val location1 = sourceLocation.lat
                                val location2 = sourceLocation.lng
                                    Location.distanceBetween(location1, location2,  location.lat, location.lng, distances)
                                distances[0].toDouble()
                            }

                            // A fix within 1 m of the last matched source, e.g. 0.4 m away in the
                            // same bucket, reuses the match and only re-evaluates it if the floor
                            // changed.
                            if (followDistance < 1.0) {
                                if (matchedState.floorId != navigation.floorLevel) {
                                    val r3 = navigation.floorLevel
                                    if (r3 != matchedState.floorId) {
                                        matchedState.floorId = r3
                                        matchedState.evaluate()
                                    }
                                    navigation.updateGuidance()
                                }
                            } else {
                                navigation.navigationHolder.matchLocation(location)
                            }
                        } else {
                            navigation.navigationHolder.matchLocation(location)
                        }
                    }

                    if (shouldUpdateLocation) {
                        updateLatLng(location.lat, location.lng, matchingEnabled)
                    }
                } else {
                    navigation.floorLevel = location.floorLevel
                    navigation.lastLocation = location
                    updateLatLng(location.lat, location.lng, false)
                }
            } else {
                // Straight-line distance from the fix to the route end in whole meters; this
                // branch expects routeData to be present.
                val distanceToGoal = (SdkUtils.distanceMeters(
                    location.lat,
                    location.lng,
                    navigation.routeData!!.end.latitude, navigation.routeData!!.end.longitude
                )).toInt()
                navigation.listener.getNaviView().tbtCardFactory.setDistance(distanceToGoal)
                updateLatLng(location.lat, location.lng, false)
            }
        } else {
            updateLatLng(location.lat, location.lng, false)
        }
        // These run for every fix whatever branch was taken, so accuracy, floor and timestamp stay
        // current even when the position is left to matching.
        updateAccuracy(location.accuracy)
        lastFloorLevel = location.floorLevel
        lastUpdateMillis = System.currentTimeMillis()
    }

    override fun onAccuracy(accuracy: Double) {
        updateAccuracy(accuracy)
    }

    /**
     * Only permission and timeout failures are reported to the view, with a missing message sent
     * as an empty string; other errors are just logged.
     */
    override fun onError(e: Exception) {
        if (e is SecurityException) {
            mapBaseView.reportError(YWErrorType.PERMISSION, e.message ?: "")
        } else if (e is TimeoutException) {
            mapBaseView.reportError(
                YWErrorType.LOCATION_REQUEST_TIMEOUT,
                e.message ?: ""
            )
        }
        Logger.log(e.toString())
    }

    /**
     * Pushes the stored position, accuracy and bearing back out; the accuracy call does nothing if
     * the value is unchanged.
     */
    fun resetState() {
        followCamera = false
        updateLatLng(fallbackLat, fallbackLng, false)
        updateAccuracy(lastAccuracy)
        updateBearing(lastBearing, false)
        lastFloorLevel = lastFloorLevel
    }

    fun applyHeading(heading: Double) {
        val navigation = this.routeGuidance
        if (navigation != null) {
            // A heading is mixed with the route direction only when a route exists and a current
            // match state is available.
            if ((!navigation.routeSearchManager.navigating || navigation.navigationHolder.matchingEnabled)
                && navigation.routeData != null) {

                val matchState = navigation.currentState
                if (matchState != null) {
                    // The chosen bearing is applied to the guidance's own provider, and the raw
                    // heading is not applied here.
                    applyNaviLocation(
                        navigation.guidance,
                        null,
                        navigation.pickBearing(
                            matchState.matchResult.routeDirection,
                            heading.toFloat(),
                            matchState.atGoal
                        )
                    )
                    return
                }
                updateBearing(heading, false)
            } else {
                updateBearing(heading, false)
            }
        } else {
            updateBearing(heading, false)
        }
    }

    fun startTracking() {
        try {
            // Stopping first keeps repeated calls from registering the sensor listener twice.
            stopTracking()
            locationManager.isTracking = true
            // The manager's retry task is posted to its handler, so tracking starts
            // asynchronously.
            locationManager.handler.post(locationManager.permissionRetryTask)
            val sensor = headingSensor
            // The same listener is registered for two sensors, and stopTracking unregisters both.
            sensor.sensorManager.registerListener(
                sensor,
                sensor.listenerLazy.value,
                3
            )
            sensor.sensorManager.registerListener(
                sensor,
                sensor.defaultSensorLazy.value,
                3
            )
        } catch (e: SecurityException) {
            Logger.log(e.toString())
        }
    }

    fun stopTracking() {
        locationManager.stop()
        val sensor = headingSensor
        sensor.sensorManager.unregisterListener(sensor, sensor.listenerLazy.value)
        sensor.sensorManager.unregisterListener(sensor, sensor.defaultSensorLazy.value)
    }

    fun simulateLocation(point: Point, heading: Double?) {
        // Ignored outside simulation mode; a null heading leaves the bearing unchanged and the
        // floor is sent as null.
        if (!simulationMode) return
        heading?.let { applyHeading(it) }
        onLocation(
            NaviLocation(point.latitude(), point.longitude(), lastAccuracy, null)
        )
    }

    fun updateAccuracy(accuracy: Double) {
        // Equal values return early, so the layer is written only on change; lastAccuracy is still
        // updated when the style or indicator layer is missing.
        if (lastAccuracy == accuracy) return
        Logger.log(accuracy.toString())
        lastAccuracy = accuracy
        val style = mapView.mapboxMap.getStyle()
        if (style != null && style.styleLayerExists("mapbox-location-indicator-layer")) {
            // Negative accuracy is clamped, e.g. -5 gives a radius of 0.
            val radius = max(accuracy, 0.0)
            indicatorLayer.setProperty(Property("accuracy-radius", radius))
        }
    }

    fun updateBearing(bearing: Double, force: Boolean) {
        // The bearing is stored even when consumers are skipped, so resetState can replay it
        // later.
        lastBearing = bearing
        if (!followCamera || force) {
            for (consumer in locationConsumers) {
                consumer.d(doubleArrayOf(bearing), null)
            }
        }
    }

    fun updateLatLng(lat: Double, lng: Double, force: Boolean) {
        fallbackLat = lat
        fallbackLng = lng
        if (!followCamera || force) {
            for (consumer in locationConsumers) {
                // The point is built from the shared fields just assigned, which are in longitude,
                // latitude order as GeoJSON requires.
                consumer.i(arrayOf(Point.fromLngLat(fallbackLng, fallbackLat)), null)
            }
        }
        // The view listener is told on every call, whatever followCamera and force are.
        mapBaseView.listener?.onLocationUpdated(NaviLocation(fallbackLat, fallbackLng, lastAccuracy, lastFloorLevel))
    }


    /**
     * Shared across instances through listenerFlags, keyed by identity hash, so each provider has
     * one entry however often it registers.
     */
    object ListenerRegistry {
        private val listeners = listenerFlags

        fun setListenerEnabled(
            enabled: Boolean,
            listener: t_2,
            flag: Boolean
        ) {
            val key = System.identityHashCode(listener)
            if (enabled) {
                listeners[key] = flag
            } else {
                listeners.remove(key)
            }
            val trueFlags = listeners.filterValues { it }
            // True while at least one registered provider was added with flag true, e.g. one
            // simulated and one real provider give true, and removing the simulated one gives
            // false.
            anyListenerEnabled = trueFlags.isNotEmpty()

        }
    }
}
