package app.indoor.map

import android.os.Handler
import android.os.Looper
import model.ListenerResult as CameraChangeEvent
import callback.ResultListener
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapboxMap

/**
 * Camera state tracker that polls a dirty flag every 500ms and, after a camera
 * change, notifies all registered listeners of the current camera state.
 *
 * @param mapboxMap The MapboxMap instance to track camera state from
 */
class CameraStateTracker(
    val mapboxMap: MapboxMap
) : ResultListener {

    /**
     * Polling runs on the main looper, so listeners are always called on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Registered camera state listeners */
    val listeners: ArrayList<CameraStateListener> = ArrayList()

    /** Whether the polling loop should continue */
    var isActive: Boolean = true

    /** Whether camera state is dirty (changed since last check) */
    var isDirty: Boolean = false

    /**
     * Polling runnable that checks for camera state changes at 500ms intervals.
     *
     * When [isDirty] is true, notifies all registered listeners of the new
     * camera state and resets the dirty flag.
     */
    val pollRunnable = object : Runnable {
        // Changes within one 500ms interval are merged into a single notification, which carries
        // the camera state at poll time.
        override fun run() {
            if (isDirty) {
                val cameraListeners = listeners
                for (listener in cameraListeners) {
                    listener.onCameraStateChanged(mapboxMap.cameraState)
                }
                isDirty = false
            }
            // Once isActive is false the loop ends. Setting it true again does not restart
            // polling.
            if (isActive) {
                handler.postDelayed(this, 500L)
            }
        }
    }

    init {
        // The first poll runs right away, before any camera change has been reported.
        handler.post(pollRunnable)
    }

    /**
     * Called when the camera changes.
     * Sets [isDirty] to true so the next poll notifies the listeners.
     */
    override fun onResult(result: CameraChangeEvent) {
        isDirty = true
    }

    /**
     * Listener interface for camera state change events.
     */
    interface CameraStateListener {
        /**
         * Called when the camera state changes.
         *
         * @param cameraState The new camera state (pitch, bearing, zoom, etc.)
         */
        fun onCameraStateChanged(cameraState: CameraState)
    }
}
