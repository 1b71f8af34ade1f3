/*
 * Reads the device advertising ID and limit-ad-tracking flag from Google Play services; each
 * method makes its own blocking lookup.
 */
package app.identity

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * 获取广告标识符.
 */
internal class AdvertisingIdProvider {

    @WorkerThread
    fun getAdvertisingId(applicationContext: Context): String? {
        // Any exception from the lookup ends the method with null instead of propagating, so
        // callers must treat null as unknown.
        val advertisingIdInfo = try {
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        } catch (ignored: Exception) {
            return null
        }
        return advertisingIdInfo.id
    }

    @WorkerThread
    fun isLimitAdTrackingEnabled(applicationContext: Context): Boolean? {
        val advertisingIdInfo = try {
            AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        } catch (ignored: Exception) {
            return null
        }
        return advertisingIdInfo.isLimitAdTrackingEnabled()
    }
}
