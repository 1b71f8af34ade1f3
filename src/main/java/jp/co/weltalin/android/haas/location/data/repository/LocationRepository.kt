package jp.co.weltalin.android.haas.location.data.repository

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.api.statelog.HaasSurroundingStatusType
import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl
import jp.co.weltalin.android.haas.core.util.accessBackgroundLocation
import jp.co.weltalin.android.haas.core.util.accessCoarseLocation
import jp.co.weltalin.android.haas.core.util.accessFineLocation
import jp.co.weltalin.android.haas.core.util.isMocked
import jp.co.weltalin.android.haas.location.data.database.SecuredHaasGpsTable
import jp.co.weltalin.android.haas.location.data.network.SecureSendApi
import jp.co.weltalin.android.haas.location.data.network.SecureSendApiProtocol
import jp.co.weltalin.android.haas.location.model.Bp
import jp.co.weltalin.android.haas.location.model.Data
import jp.co.weltalin.android.haas.location.model.LoacationInfo
import jp.co.weltalin.android.haas.location.model.LocationData
import jp.co.weltalin.android.haas.location.model.SecureSendData
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.silop.util.SdkLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The location log's data: the device's current locations (the fused provider), the encoded rows
 * kept in the SDK's database, and their upload to the stream API (one request per key version,
 * laid out as the network-logging SDK lays out its own: a token and one record of a project's
 * dataset).
 */
class LocationRepository internal constructor(
    private val context: Context,
    private val state: HaasSdkHaasState,
    private val localDataSource: LocalSecureSendDataSource,
    private val api: SecureSendApiProtocol,
    private val gpsModel: GpsModel
) {

    constructor(context: Context, state: HaasSdkHaasState) : this(
        context,
        state,
        LocalSecureSendDataSource(context),
        SecureSendApi,
        GpsModelImpl(context, LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, FLP_INTERVAL).build())
    )

    /**
     * Waits up to [TIMEOUT] for one result of the fused provider and hands its locations, mocked
     * ones left out, to [callback]; without a result [callback] is not called.
     */
    suspend fun getData(callback: suspend (List<Location>) -> Unit) {
        state.changeStatus(HaasSurroundingStatusType.EventStarted)
        val channel = withContext(Dispatchers.Main) { gpsModel.registerReceiver() }
        val result: LocationResult? = try {
            withTimeoutOrNull(TIMEOUT) {
                gpsModel.setScope(this)
                channel.receive()
            }
        } finally {
            gpsModel.unregisterReceiver()
        }
        state.changeStatus(HaasSurroundingStatusType.EventCompleted)
        if (result == null) {
            SdkLog.debug(TAG, "no location within the timeout.")
            return
        }
        val locations = result.locations.filterNot { it.isMocked }
        if (locations.size < result.locations.size) {
            state.changeStatus(HaasSurroundingStatusType.GpsDiscardedMock)
        }
        callback(locations)
    }

    suspend fun addData(locations: List<Location>) {
        localDataSource.addData(locations)
    }

    /** Keeps the [CACHE_SIZE] newest rows. */
    suspend fun deleteExpiredCache(): Int = localDataSource.deleteExpiredCache(CACHE_SIZE)

    suspend fun getLocalSecuredData(limit: Int): List<SecuredHaasGpsTable> = localDataSource.getData(limit)

    /**
     * Sends [data], one request per key version, and returns the rows whose request succeeded.
     */
    suspend fun postData(
        data: List<SecuredHaasGpsTable>,
        serviceKey: String,
        accessToken: String?
    ): List<SecuredHaasGpsTable> {
        val sent = mutableListOf<SecuredHaasGpsTable>()
        data.groupBy { it.keyVersion }.forEach { (keyVersion, rows) ->
            val json = SecureSendData(
                bp = basicParameter(keyVersion, serviceKey),
                r = listOf(
                    LocationData(
                        d = DATASET,
                        data = Data(rows.map { LoacationInfo(acc = it.acc, g = it.g, ts = it.ts) }),
                        p = PROJECT
                    )
                ),
                tk = TOKEN
            )
            val success = runCatching {
                api.send(json, accessToken.orEmpty(), "", "").isSuccessful
            }.onFailure {
                SdkLog.warn(TAG, "send failed.", it)
            }.getOrDefault(false)
            if (success) {
                sent.addAll(rows)
            }
        }
        return sent
    }

    suspend fun deleteBySent(sentData: List<SecuredHaasGpsTable>): Int =
        localDataSource.deleteByIds(sentData.map { it.id })

    private fun basicParameter(keyVersion: String, serviceKey: String): Bp {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return Bp(
            __lkeyv = keyVersion.toIntOrNull() ?: 0,
            __lsdkv = SDK_VERSION,
            aid = context.packageName,
            app_v = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull().orEmpty(),
            bkg_loc = accessBackgroundLocation(context),
            cors_loc = accessCoarseLocation(context),
            device = Build.MODEL.orEmpty(),
            fine_loc = accessFineLocation(context),
            gps_enb = if (manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) 1 else 0,
            net_enb = if (manager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) 1 else 0,
            os = "android",
            os_v = Build.VERSION.SDK_INT,
            service = serviceKey
        )
    }

    companion object {
        private const val TAG = "LocationRepository"

        /** The version MultiAppJobFacade stores as the SDK's job version. */
        private const val SDK_VERSION = "3.1.0"

        private const val PROJECT = "haas"
        private const val DATASET = "secure_location"
        private const val TOKEN = "YOUR_HAAS_SECURE_SEND_TOKEN"

        private const val CACHE_SIZE = 500

        private val TIMEOUT = TimeUnit.MINUTES.toMillis(1)
        private val FLP_INTERVAL = TimeUnit.SECONDS.toMillis(10)
    }
}
