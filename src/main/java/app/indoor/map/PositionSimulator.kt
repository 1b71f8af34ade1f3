/*
 * Simulates walking a route. While running, moveRunnable runs on the main thread every 250 ms.
 * Each tick it cuts speed/4 metres off the front of the route, reports the new start and bearing
 * to the location provider, and refills pendingDistance with the remaining length. floorRanges
 * turns the distance value into a floor level, and a toast shows each change. adjustSpeed changes
 * the pace and shows it the same way.
 */
package app.indoor.map

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.common.collect.o1_2
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfException
import transit.ui.CollectionHelpers
import geo.GeoUtils

class PositionSimulator(
    private val context: Context?,
    private val provider: NaviLocationProvider
) {

    /**
     * Main-looper handler, so ticks and provider calls run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var route: LineString? = null
    var running = false

    var totalDistance = 0.0
    /**
     * Length in metres for the next tick to consume; each tick resets it to the remaining slice
     * length.
     */
    var pendingDistance = 0.0

    /**
     * Each entry is (level, from, to); a level matches when the distance value lies in [from, to).
     */
    val floorRanges = ArrayList<Triple<Int, Number, Number>>()
    /**
     * Int.MIN_VALUE means no level yet, so the first computed level shows no toast.
     */
    var lastFloorLevel: Int? = Int.MIN_VALUE
    /**
     * Metres per second; each 250 ms tick advances a quarter of it.
     */
    private var speed = 16.0

    val moveRunnable = object : Runnable {
        override fun run() {
            // For example, speed 16 gives 4 m per tick, four ticks a second.
            val chunkSize = speed / 4
            val moved = pendingDistance
            pendingDistance = 0.0
            val currentRoute = route
            if (currentRoute != null) {
                val currentProvider = provider
                val currentFloorRanges = floorRanges
                // Less than one chunk left: jump to the route's last point with no bearing.
                // pendingDistance stays 0, so the route is cleared below and the loop ends.
                if (moved < chunkSize) {
                    val coordinateList = currentRoute.coordinates()
                    val lastPoint = coordinateList.last()
                    currentFloorRanges.last().first
                    currentProvider.simulateLocation(lastPoint!!, null)
                } else {
                    // Keeps the part from chunkSize to moved metres. For example, 30 m left at a 4
                    // m chunk leaves the 4–30 m part, about 26 m.
                    val slice = currentRoute.coordinates().lineSliceAlong(
                        chunkSize,
                        moved
                    )
                    val start = slice.coordinates()[0]
                    // Bearing from the slice's first to its second point, or null for a
                    // single-point slice.
                    val bearing = slice.coordinates().getOrNull(1)
                        ?.let { GeoUtils.bearing(start, it) }
                    // pendingDistance becomes the slice length, summed segment by segment in
                    // metres.
                    for (index in 1 until slice.coordinates().size) {
                        pendingDistance += GeoUtils.distance(slice.coordinates()[index - 1], slice.coordinates()[index], "metres")
                    }
                    // totalDistance minus that length; floor ranges are matched against this
                    // value.
                    val remaining = totalDistance - pendingDistance
                    val matchingLayers = arrayListOf<Triple<Int, Number, Number>>().apply {
                        for (layerRange in currentFloorRanges) {
                            if (remaining >= layerRange.second.toDouble() && remaining < layerRange.third.toDouble()) {
                                add(layerRange)
                            }
                        }
                    }
                    // The new level is CollectionHelpers.X applied to the levels of every matching
                    // range.
                    val newFloorLevel = CollectionHelpers.X(matchingLayers.map { it.first })
                    if (lastFloorLevel != Int.MIN_VALUE && lastFloorLevel != newFloorLevel) {
                        val toastMessage = "FloorLevel = $newFloorLevel"
                        val context = context
                        // Cancels the toast held in o1_2.b before replacing it, so toasts don't
                        // queue up.
                        o1_2.b?.cancel()
                        o1_2.b = Toast.makeText(context, toastMessage, Toast.LENGTH_LONG)
                        o1_2.b?.show()
                    }
                    lastFloorLevel = newFloorLevel
                    currentProvider.simulateLocation(start, bearing)
                    route = slice
                }
            }
            val remainingDistance = pendingDistance
            // Nothing left, so the route is dropped.
            if (remainingDistance <= 0.0) {
                route = null
            }
            // Reschedules only while running with route left, so clearing running or the route
            // stops the loop after the current tick.
            if (running && route != null && remainingDistance > 0.0) {
                handler.postDelayed(this, 250L)
            }
        }
    }

    /**
     * Steps by 4 m/s; lowering stops at 4, e.g. 8 → 4 → 4.
     */
    fun adjustSpeed(faster: Boolean) {
        speed += if (faster) {
            4.0
        } else {
            -4.0
        }
        if (speed < 4.0) {
            speed = 4.0
        }
        val toastMessage = "Speed = $speed m/sec"
        val context = context
        o1_2.b?.cancel()
        o1_2.b = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT)
        o1_2.b?.show()
    }
}

// Cuts the part of the line lying between the two distances (in metres) from its start.
private fun List<Point>.lineSliceAlong(startDist: Double, stopDist: Double): LineString {
    if (size < 2) {
        throw TurfException("Turf lineSlice requires a LineString Geometry made up of at least 2 coordinates. The LineString passed in only contains "
                + size + ".")
    }
    if (startDist == stopDist) {
        throw TurfException("Start and stop distance in Turf lineSliceAlong cannot equal each other.")
    }
    val slice = ArrayList<Point>(2)
    var travelled = 0.0
    var i = 0
    while (true) {
        // Past the end, or at the last vertex once start is reached: it fails if start lies beyond
        // the line and otherwise returns the points collected.
        if (i >= size || startDist >= travelled && i == size - 1) {
            if (travelled < startDist) {
                throw TurfException("Start position is beyond line")
            }
            return LineString.fromLngLats(slice)
        }
        // First vertex past startDist: adds a start point moved back from vertex i toward i-1 by
        // the overshoot.
        if (travelled > startDist && slice.size == 0) {
            val overshot = startDist - travelled
            if (overshot == 0.0) {
                slice.add(this[i])
                return LineString.fromLngLats(slice)
            }
            val direction = GeoUtils.bearing(this[i], this[i - 1])
            slice.add(GeoUtils.destination(this[i], overshot, direction - 180.0))
        }
        // Stop reached: adds the point moved back from vertex i by the overshoot and returns.
        if (travelled >= stopDist) {
            val overshot = stopDist - travelled
            if (overshot == 0.0) {
                slice.add(this[i])
                return LineString.fromLngLats(slice)
            }
            val direction = GeoUtils.bearing(this[i], this[i - 1]) - 180.0
            slice.add(GeoUtils.destination(this[i], overshot, direction))
            return LineString.fromLngLats(slice)
        }
        // Vertices between start and stop are kept unchanged.
        if (travelled >= startDist) {
            slice.add(this[i])
        }
        if (i == size - 1) {
            return LineString.fromLngLats(slice)
        }
        // Advances to the next vertex and adds that segment's length to travelled.
        val point = this[i]
        i++
        travelled = GeoUtils.distance(point, this[i], "metres") + travelled
    }
}
