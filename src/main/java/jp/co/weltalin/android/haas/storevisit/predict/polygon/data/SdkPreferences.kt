/*
 * Persists key save times, a key version, an IV string, network traffic figures and a daily send
 * counter in one private SharedPreferences file. Each property reads and writes its own key
 * through delegates from BasePreferences.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import android.content.SharedPreferences
import jp.co.weltalin.android.haas.core.data.BasePreferences

class SdkPreferences(context: Context) : BasePreferences() {
    /**
     * Declared before the delegated properties so the file is already open when they are
     * initialised from preference.
     */
    private val sharedPreferences = context.getSharedPreferences(
        "haas-sdk-storevisit-polygon", Context.MODE_PRIVATE
    )

    override val preference: SharedPreferences
        get() = sharedPreferences

    /**
     * The Long and Int entries read 0 until first written.
     */
    var rsaKeySavedTime by LongPrefs(preference, RSA_KEY_SAVED_TIME, 0)
    var rsaKeyVersion by IntPrefs(preference, RSA_KEY_VERSION, 0)
    var aesKeySavedTime by LongPrefs(preference, AES_KEY_SAVED_TIME, 0)
    /**
     * Reads null until an IV has been stored.
     */
    var aesKeyIv by StringPrefs(preference, AES_KEY_IV, null)
    var networkTraffic by LongPrefs(preference, NETWORK_TRAFFIC, 0)
    var networkTrafficExpiredTime by LongPrefs(preference, NETWORK_TRAFFIC_EXPIRED_TIME, 0)
    var sendCount by DailyCounterPrefs(preference, SEND_COUNT, 6)

    companion object {
        private const val RSA_KEY_SAVED_TIME = "rsa_key_saved_time"
        private const val RSA_KEY_VERSION = "rsa_key_version"
        private const val AES_KEY_SAVED_TIME = "aes_key_saved_time"
        private const val AES_KEY_IV = "aes_key_iv"
        private const val NETWORK_TRAFFIC = "network_traffic"
        private const val NETWORK_TRAFFIC_EXPIRED_TIME = "network_traffic_expired_time"
        private const val SEND_COUNT = "send_count"
    }
}
