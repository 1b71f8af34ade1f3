package app.navi.support

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.api.data.local.ReverseGeoCoderData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer
import java.util.TimerTask

/**
 * Finds the current location with the platform location manager and looks up its address with
 * the reverse geocoder. The listener gets the latitude, longitude and address in one bundle,
 * under the key_current_* resource strings, with [tag] as the message type. Callers must hold the
 * location permission.
 */
class ApiRequest(context: Context, private val listener: ApiResponseListener) : LocationListener {
    interface ApiResponseListener {
        fun onApiFailure(sType: String, sMessage: String)
        fun onApiError(sType: String, sMessage: String)
        fun onCurrentLocation(bundle: Bundle, sType: String)
    }

    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * With the cache a last known fix of at most CACHE_MILLIS is used without waiting for a new one.
     */
    var isEnableCache = true
    var tag: String = ResourceTimeUtils.getStringRes(R.string.key_msg_type_gps)
    var location: Location? = null
    var canceled = false
    var timer: Timer? = null
    var task: Call<ReverseGeoCoderData>? = null
    var stationTask: Call<PoiSearchData>? = null

    /** Run as each lookup is sent; null shows nothing. */
    var progressCallback: (() -> Unit)? = null

    /** A failed lookup is sent once more before the listener hears of it. */
    var isEnableRetry = true
    private var retried = false
    private val mainHandler = Handler(Looper.getMainLooper())

    fun execute() = requestCurrentLocation()

    @SuppressLint("MissingPermission")
    fun requestCurrentLocation() {
        canceled = false
        if (isEnableCache) {
            val last = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            if (last != null && System.currentTimeMillis() - last.time <= CACHE_MILLIS) {
                onLocationChanged(last)
                return
            }
        }
        val providers = locationManager.getProviders(true)
        if (providers.isEmpty()) {
            listener.onApiFailure(tag, ResourceTimeUtils.getStringRes(R.string.turn_on_gps))
            return
        }
        for (provider in providers) {
            locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper())
        }
        // Without a fix in time the request ends as a failure.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    mainHandler.post {
                        stop()
                        if (!canceled) listener.onApiFailure(tag, ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps))
                    }
                }
            }, TIMEOUT_MILLIS)
        }
    }

    /** Looks up the address of a location already known. */
    fun requestCurrentLocation(location: Location) {
        canceled = false
        onLocationChanged(location)
    }

    /**
     * Looks up the stations (type 1) or bus stops (type 2) near [location]; the listener gets them
     * as a bundle of StationData under [listKey], with [msgType] as the message type.
     */
    fun requestStations(location: Location, type: Int, listKey: String, msgType: String, results: String) {
        canceled = false
        progressCallback?.invoke()
        retried = false
        stationTask = PoiSearch().searchNearbyWithResults(location.latitude, location.longitude, results).also { call ->
            call.enqueue(object : Callback<PoiSearchData> {
                override fun onResponse(call: Call<PoiSearchData>, response: Response<PoiSearchData>) {
                    if (canceled) return
                    if (!response.isSuccessful) {
                        listener.onApiError(msgType, response.message())
                        return
                    }
                    val bundle = Bundle()
                    bundle.putBundle(listKey, PoiSearch.toStationBundle(response.body(), type))
                    listener.onCurrentLocation(bundle, msgType)
                }

                override fun onFailure(call: Call<PoiSearchData>, t: Throwable) {
                    if (canceled) return
                    if (isEnableRetry && !retried) {
                        retried = true
                        call.clone().enqueue(this)
                        return
                    }
                    listener.onApiFailure(msgType, t.message ?: "")
                }
            })
        }
    }

    override fun onLocationChanged(location: Location) {
        stop()
        if (canceled) return
        this.location = location
        retried = false
        progressCallback?.invoke()
        task = ReverseGeoCoder(0).fetchByLocation(location).also { call ->
            call.enqueue(object : Callback<ReverseGeoCoderData> {
                override fun onResponse(call: Call<ReverseGeoCoderData>, response: Response<ReverseGeoCoderData>) {
                    if (canceled) return
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        listener.onApiError(tag, ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps))
                        return
                    }
                    val bundle = Bundle()
                    bundle.putString(ResourceTimeUtils.getStringRes(R.string.key_current_lat), location.latitude.toString())
                    bundle.putString(ResourceTimeUtils.getStringRes(R.string.key_current_lon), location.longitude.toString())
                    bundle.putString(ResourceTimeUtils.getStringRes(R.string.key_current_address), body.address)
                    listener.onCurrentLocation(bundle, tag)
                }

                override fun onFailure(call: Call<ReverseGeoCoderData>, t: Throwable) {
                    if (!canceled && isEnableRetry && !retried) {
                        retried = true
                        call.clone().enqueue(this)
                        return
                    }
                    if (!canceled) listener.onApiFailure(tag, t.message ?: ResourceTimeUtils.getStringRes(R.string.err_msg_cant_gps))
                }
            })
        }
    }

    /**
     * Ends the location updates and the timeout; an address lookup already sent still answers.
     */
    fun stop() {
        timer?.cancel()
        timer = null
        locationManager.removeUpdates(this)
    }

    /**
     * Ends the request; the listener hears nothing more from it.
     */
    fun cancel() {
        canceled = true
        stop()
        task?.cancel()
        stationTask?.cancel()
    }

    companion object {
        const val CACHE_MILLIS = 60_000L
        const val TIMEOUT_MILLIS = 30_000L
    }
}
