/*
 * Gets one device location within a time limit. It uses fused location updates when Google Play
 * services is available and an ApiRequest otherwise. startUpdates starts a source and clears
 * stopped. The callbacks write lastLocation or set stopped. locationSearch polls these shared
 * fields and reports the result to an observer. stopUpdates cancels whichever source was started.
 * A stopped flag left true by an earlier stopUpdates makes a later poll return at once, so
 * startUpdates should run first.
 */
package app.navi.support

import android.annotation.SuppressLint
import android.location.Location
import app.subscription.Observer2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.ui.viewmodel.StationCollectorFunction
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.CancellationException

/**
 * durationMillis bounds both the request's expiration and the number of polling rounds.
 */
class TransitLocationClient(val durationMillis : Int) {

    val locationClient : FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(TransitApplication.context)

    val request : LocationRequest =
        LocationRequest.create().apply {

            setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

            setInterval(100000)

            setFastestInterval(60000)

            setExpirationDuration(durationMillis.toLong())

        }

    /**
     * startUpdates replaces this default callback before requesting updates. stopUpdates removes
     * whichever callback is current.
     */
    var callback : LocationCallback = LocationUpdateCallback(this)

    /**
     * This is set only on the ApiRequest path. stopUpdates checks it to choose which source to
     * cancel.
     */
    var session : ApiRequest? = null

    var stopped : Boolean = false

    var lastLocation : Location? = null

    @OptIn(DelicateCoroutinesApi::class)
    fun locationSearch(observer : Observer2<in Location?>) : Job =
        GlobalScope.launch(Dispatchers.Main) {

            runCatching {

                coroutineScope {

                    // Polls every 500 ms until a location arrives, updates stop, or the duration runs out.
                    val job = async(Dispatchers.IO) {

                        // Integer division sets the number of checks. For example, 5000 ms gives
                        // 10 checks, about 5 s in all. A value below 500 gives no checks, so the
                        // current lastLocation is reported at once.
                        repeat(durationMillis / 500) {

                            if(stopped || lastLocation != null) {
                                return@async
                            }

                            delay(500)

                        }

                    }

                    // await rethrows any failure of the polling job, so runCatching sees it.
                    job.await()

                }

            }.onSuccess {

                // This is null when the time ran out or stopped was set before any fix arrived.
                observer.onNext(lastLocation)
                observer.onCompleted()

            }.onFailure { throwable ->

                if(throwable !is CancellationException) {
                    // Cancelling the returned Job ends in no observer callback at all.
                    observer.onError(throwable)
                }

            }

        }

    /**
     * lastLocation is read when this method is called, not at subscription. The mapping runs on an
     * IO thread, and the result is delivered on the main thread.
     */
    fun observeLastLocation() =
        Observable.just(lastLocation)
            .map { StationCollectorFunction(this, 1)(it) as Location? }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    @SuppressLint("MissingPermission")
    fun startUpdates() {

        // Any result other than SUCCESS, such as missing, outdated or disabled services, falls
        // back to ApiRequest.
        if(
            GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(TransitApplication.context) != ConnectionResult.SUCCESS) {

            // Without Google Play services the location comes from ApiRequest instead.
            with(ApiRequest(TransitApplication.context, RecognitionCallbacks(this))) {

                // This is stored before execute() so RecognitionCallbacks can read
                // session.location and stopUpdates can cancel it.
                session = this

                this.isEnableCache = false
                this.tag = ""

                execute()

            }

        }
        else {

            callback = object : LocationCallback() {

                override fun onLocationResult(locationResult : LocationResult) {

                    super.onLocationResult(locationResult)

                    val location = locationResult.lastLocation

                    lastLocation = location

                }

            }

            // A null Looper delivers callbacks on the calling thread's looper.
            locationClient.requestLocationUpdates(request, callback, null)

        }

        // stopped is reset on both paths so that a stop from an earlier session doesn't end the
        // next poll at once.
        stopped = false

    }

    fun stopUpdates() {

        if(session != null) {
            session?.cancel()
        }
        else {
            locationClient.removeLocationUpdates(callback)
        }

        // A running locationSearch loop sees this on its next check and finishes early.
        stopped = true

    }

}
