/*
 * Connects location callbacks to SpotTopFragment, and the two fields are cast differently for each
 * entry point. As a RemoteCall, receiver, target and the task source are passed to the client's
 * zzs. As an observer, receiver is a TransitLocationClient and target is the fragment. A fix
 * stores the coordinates, writes them encrypted with an expiry, stops updates and starts reverse
 * geocoding. A null fix shows state 99 without stopping updates, and an error stops updates and
 * then shows 99.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.location.Location
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzdr
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource
import jp.co.weltalin.android.apps.transit.util.LocalStore
import app.navi.support.TransitLocationClient
import app.subscription.Observer2
import java.io.File

internal class LocationRequestHandler(private val receiver: Any, private val target: Any) :
    Observer2<Any?>, RemoteCall<Any, Any> {

    override fun accept(client: Any, source: Any) {
        (client as zzdz).zzs(receiver as zzdr, target as LocationRequest, source as TaskCompletionSource<*>)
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

        // Write failures are swallowed, so updates still stop and reverse geocoding still starts.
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
        transitLocationClient.stopUpdates()
        //逆ジオコーダー
        fragment.requestReverseGeocode()
    }

}
