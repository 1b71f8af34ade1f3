/*
 * Keeps the store-visit polygon SDK's persisted state in one private SharedPreferences file. Each
 * property maps to one key named in the companion object. Reading or assigning a property goes
 * straight to that key through a delegate. Most delegates are BasePreferences helpers. The last
 * GPS fix uses the nested LastGpsPrefs delegate, which stores the fix as Moshi JSON.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.haas.core.data.BasePreferences
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.storevisit.polygon.model.GpsData
import kotlin.math.round
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class SdkPreferences(context: Context) : BasePreferences() {
    companion object {
        private const val RSA_KEY_SAVED_TIME = "rsa_key_saved_time"
        private const val RSA_KEY_VERSION = "rsa_key_version"

        private const val AES_KEY_SAVED_TIME = "aes_key_saved_time"
        private const val AES_KEY_IV = "aes_key_iv"

        private const val NETWORK_TRAFFIC = "network_traffic"
        private const val NETWORK_TRAFFIC_EXPIRED_TIME = "network_traffic_expired_time"

        private const val LAST_GPS_FOR_VALIDATION = "last_gps_for_validation"

        private const val SEND_COUNT = "send_count"
    }

    /**
     * Property delegate that stores a GpsData as a JSON string under one key. Reads and writes
     * never throw, because both directions are wrapped in runCatching.
     */
    class LastGpsPrefs(
        private val prefs: SharedPreferences,
        private val key: String
    ) : ReadWriteProperty<Any, GpsData?> {

        companion object {
            /**
             * Built once on first use and shared by every LastGpsPrefs instance.
             */
            private val adapter: JsonAdapter<GpsData> by lazy {
                OBJECT_MAPPER.adapter(GpsData::class.java)
            }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): GpsData? {
            val json = prefs.getString(key, null)
            // A missing key and JSON that the adapter cannot parse both yield null, so callers see
            // corrupt data the same as no data.
            return kotlin.runCatching {
                json?.let {
                    adapter.fromJson(it)
                }
            }.getOrNull()
        }

        /**
         * Assigning null writes nothing, so the previously stored fix stays in place. Data whose
         * serialization fails also writes nothing.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, data: GpsData?) {
            kotlin.runCatching {
                data?.let {
                    // Rounds to three decimals before saving. For example, a lat of 35.68147 gives
                    // round(35681.47) = 35681, and times 1e-3 that is about 35.681.
                    it.copy(
                        // 現在緯度経度が型の都合で16桁目以降がばらばらになるため小数点第4位で四捨五入する
                        lat = round(it.lat * 1e3) * 1e-3, // 注意：前後逆に見えるがこれで意図通り
                        lng = round(it.lng * 1e3) * 1e-3
                    )
                }
                    ?.let { adapter.toJson(it) }
            }.getOrNull()
                ?.let {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    prefs.edit().putString(key, it).apply()
                }
        }
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    override val preference: SharedPreferences =
        context.getSharedPreferences("haas-sdk-storevisit-polygon", Context.MODE_PRIVATE)

    var rsaKeySavedTime: Long by BasePreferences.LongPrefs(preference, RSA_KEY_SAVED_TIME, 0L)
    var rsaKeyVersion: Int by BasePreferences.IntPrefs(preference, RSA_KEY_VERSION, 0)

    var aesKeySavedTime: Long by BasePreferences.LongPrefs(preference, AES_KEY_SAVED_TIME, 0L)
    var aesKeyIv: String? by BasePreferences.StringPrefs(preference, AES_KEY_IV, null)

    var networkTraffic : Long by BasePreferences.LongPrefs(preference, NETWORK_TRAFFIC,0)
    var networkTrafficExpiredTime : Long by BasePreferences.LongPrefs(preference,
            NETWORK_TRAFFIC_EXPIRED_TIME, 0L)

    var lastGps by LastGpsPrefs(preference, LAST_GPS_FOR_VALIDATION)

    var sendCount by BasePreferences.DailyCounterPrefs(
        preference,
        SEND_COUNT,
        6
    )
}
