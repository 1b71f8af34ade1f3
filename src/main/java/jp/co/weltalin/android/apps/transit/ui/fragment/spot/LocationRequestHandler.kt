package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.location.zzeg
import com.google.android.gms.internal.location.zzei
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource
import jp.co.weltalin.android.apps.transit.util.LocalStore
import app.navi.support.TransitLocationClient
import app.subscription.Observer2
import java.io.File
import java.util.Objects

/**
 * One class serves two roles. In accept, receiver and target are the listener source and the
 * LocationRequest. In the Observer2 methods, they are the TransitLocationClient and the
 * SpotTopFragment.
 */
internal class LocationRequestHandler(private val receiver: Any, private val target: Any) :
    Observer2<Any?>, RemoteCall<Any, Any> {

    override fun accept(client: Any, source: Any) {
        val taskSource = source as TaskCompletionSource<*>
        val locationClient = client as x4.k0_2
        val listenerSource = receiver as x4.k
        val request = target as LocationRequest
        val holder = listenerSource.zza()
        val key = holder.c
        Objects.requireNonNull(key)
        val useNewApi = locationClient.c(a5.h0_2.f)
        // The lookup and replacement of the record for this key happen under one lock, so
        // concurrent registrations for the same key cannot both add a record.
        synchronized(locationClient.a) {
            var previous = locationClient.a.get(key) as x4.j0_2?
            val record: x4.j0_2
            // On the older path, an existing record for the key is reused with the new holder. On
            // the newer path, a fresh record always replaces it, and the old one is passed in
            // zzee.
            if (previous != null && !useNewApi) {
                previous.b.a(holder)
                record = previous
                previous = null
            } else {
                record = x4.j0_2(listenerSource)
                locationClient.a.put(key, record)
            }
            if (useNewApi) {
                val service = locationClient.getService() as x4.i1_2
                val id = key.a()
                val updateRequest = zzee(1, previous, record, null, id)
                service.b2(updateRequest, request, x4.v_2(null, taskSource))
            } else {
                val service = locationClient.getService() as x4.i1_2
                val requestData = zzeg(request, null, false, false, false, false, Long.MAX_VALUE)
                val resultCallback = x4.z_2(taskSource, record)
                val id = key.a()
                service.P3(zzei(1, requestData, record, null, null, resultCallback, id))
            }
        }
    }

    override fun onCompleted() {
    }

    override fun onError(t: Throwable) {
        val transitLocationClient = receiver as TransitLocationClient
        transitLocationClient.stopUpdates()

        //位置情報取得結果処理
        (target as SpotTopFragment).showLocationState(99)
    }

    override fun onNext(value: Any?) {
        val location = value as Location?
        val fragment = target as SpotTopFragment

        // A null location shows state 99, and nothing is stored.
        if (location == null) {
            //位置情報取得結果処理
            fragment.showLocationState(99)
            return
        }

        //メンバーリストセット
        fragment.latitude = location.latitude
        fragment.longitude = location.longitude

        //位置情報を暗号化して保持する
        val locationFile = fragment.context?.filesDir.let { File(it, SpotTopFragment.LOCATION_FILE) }

        //緯度・経度
        val latLng = "${fragment.latitude},${fragment.longitude}"
        //有効期限
        val expire = System.currentTimeMillis() + 3600000

        // Write errors are ignored; updates still stop and the reverse geocode still runs.
        try {
            fragment.context?.let {
                LocalStore.writeEncryptedFile(
                    it, locationFile,
                    SpotTopFragment.LAT_LON_KEY, latLng,
                    arrayOf(SpotTopFragment.EXPIRE_KEY),
                    arrayOf(expire)
                )
            }
        } catch (e: Exception) {
        }

        //位置情報取得停止
        val transitLocationClient = receiver as TransitLocationClient
        // Updates stop after the first non-null fix, then the address is looked up for these
        // coordinates.
        transitLocationClient.stopUpdates()
        //逆ジオコーダー
        fragment.requestReverseGeocode()
    }

}
