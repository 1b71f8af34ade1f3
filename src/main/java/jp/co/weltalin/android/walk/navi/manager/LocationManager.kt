package jp.co.weltalin.android.walk.navi.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.internal.ads.dx2
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationObserver
import com.mapbox.common.location.LocationProvider
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.geojson.Point
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import app.navi2.CallbackRunnable
import app.indoor.map.NaviLocationProvider as NaviSettings
import java.lang.ref.WeakReference

/**
 * Delivers device location to callback; context must be an Activity, otherwise construction throws
 * ClassCastException.
 */
class LocationManager(
    val context: Context,
    private val callback: LocationCallback,
    val accuracyLevel: AccuracyLevel = AccuracyLevel.HIGH,
    private val singleUpdate: Boolean = false
) : LocationObserver {
    
    // 以 WeakRef 持有由 context 转换得到的 Activity
    val activityRef = dx2(WeakReference(context as Activity))
    val locationService = LocationServiceFactory.getOrCreate()
    /**
     * Main-looper handler, so the timeout and permission retry tasks always run on the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var provider: LocationProvider? = null
    
    /**
     * Read by LocationRequester to decide whether to reschedule itself; stop() clears it.
     */
    var isTracking = false
    private var lastPoint: Point? = null
    private var lastAccuracy: Double? = null
    
    init {
        // 返回值未被使用
        System.currentTimeMillis()
    }
    
    // 每次收到定位后重新计时，10 秒内无新定位时执行
    val timeoutTask = CallbackRunnable(this, 0)
    
    val permissionRetryTask = LocationRequester(this)
    
    /**
     * 仅在 anyListenerEnabled 为 false 时才通过 callback 通知错误；singleUpdate 时随后停止。
     */
    fun handleError(e: Exception) {
        // Cancel the pending timeout so a failed request does not also fire it later.
        handler.removeCallbacks(timeoutTask)
        if (!NaviSettings.anyListenerEnabled) {
            callback.onError(e)
        }
        if (singleUpdate) {
            stop()
        }
    }
    
    /**
     * Stops location updates.
     */
    fun stop() {
        // Cleared first so a retry that is already running does not post itself again.
        isTracking = false
        handler.removeCallbacks(timeoutTask)
        handler.removeCallbacks(permissionRetryTask)
        provider?.removeLocationObserver(this)
    }
    
    /**
     * Takes a location from the update, stores it as a Point together with its accuracy,
     * sends a new NaviLocation to Callback .onLocation() (or only the accuracy to
     * .onAccuracy() while a listener is enabled and not in single update mode),
     * if singleUpdate, finally calls stop()
     */
    override fun onLocationUpdateReceived(location: List<Location>) {
        val location = location.last()
        handler.removeCallbacks(timeoutTask)
        // Restart the 10 s (10000 ms) no-fix timer on every update.
        handler.postDelayed(timeoutTask, 10000);
        
        // Altitude is included only when the fix has one; otherwise a 2D point is stored.
        lastPoint = location.altitude
            ?.let { Point.fromLngLat(location.longitude, location.latitude, it) }
            ?: Point.fromLngLat(location.longitude, location.latitude)
        lastAccuracy = location.horizontalAccuracy
        val type = if (false) LocationType.GPS else LocationType.GPS
        val point = lastPoint!!
        val accuracy = lastAccuracy!!
        
        if (type == LocationType.IA) {
            // Skip if is an IA location.
        } else if (singleUpdate || !NaviSettings.anyListenerEnabled) {
            callback.onLocation(NaviLocation(point.latitude(), point.longitude(), accuracy, null))
            if (singleUpdate) {
                stop()
            }
        } else {
            callback.onAccuracy(accuracy)
        }
    }
    
    interface LocationCallback {
        fun onAccuracy(accuracy: Double)
        fun onLocation(location: NaviLocation)
        fun onError(e: Exception)
    }
    
    
    enum class LocationType {
        GPS, IA,
    }
}
