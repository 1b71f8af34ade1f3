/*
 * Stand-in for the Mapbox viewport plugin (obfuscated name; the SDK is not served, a renderer is
 * not rebuilt). A transition takes no time: the camera goes to the state's camera at once, and
 * while a state is shown each new puck position moves the camera to it again. Observers hear each
 * status change.
 */
package f8

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import h8.FollowPuckViewportState
import h8.OverviewViewportState

class b_2(private val mapboxMap: MapboxMap, private val locationComponent: LocationComponentPlugin) : q7.g {
    var status: h = h.Idle
        private set
    private val observers = ArrayList<i>()
    private val positionListener = OnIndicatorPositionChangedListener { update() }

    init {
        locationComponent.addOnIndicatorPositionChangedListener(positionListener)
    }

    fun addStatusObserver(observer: i) {
        observers.add(observer)
    }

    /** Removes a status observer. */
    fun h(observer: i) {
        observers.remove(observer)
    }

    /** Goes idle: the camera stays where it is. */
    fun Y() {
        setStatus(h.Idle, g8.f.IDLE_REQUESTED)
    }

    /** A follow-puck state with the given options. */
    fun g0(options: g8.c_2): FollowPuckViewportState = FollowPuckViewportState(locationComponent, options)

    /** A follow-puck state with the default options. */
    fun G(): FollowPuckViewportState = g0(g8.c_2.a_2().a())

    /** An overview state with the given options. */
    fun z(options: g8.d): OverviewViewportState = OverviewViewportState(mapboxMap, options)

    fun transitionTo(state: h8.i, transition: Any?, completion: CompletionListener?) {
        setStatus(h.State(state), g8.f.TRANSITION_STARTED)
        update()
        setStatus(h.State(state), g8.f.TRANSITION_SUCCEEDED)
        completion?.onComplete(true)
    }

    private fun update() {
        val current = status
        if (current is h.State) {
            current.state.cameraOptions()?.let { mapboxMap.setCamera(it) }
        }
    }

    private fun setStatus(newStatus: h, reason: g8.f) {
        val old = status
        status = newStatus
        for (observer in ArrayList(observers)) {
            observer.a(old, newStatus, reason)
        }
    }
}
