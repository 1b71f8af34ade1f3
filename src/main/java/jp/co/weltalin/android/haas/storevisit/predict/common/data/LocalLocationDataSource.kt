package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.SystemWrapper

/**
 * GPS rows in the predict database; the row data is encrypted with an AES key kept in the Android
 * key store, its creation time in the preferences, and each row's IV in front of the row's data
 * (rows written before that use the one IV kept in the preferences).
 */
internal class LocalLocationDataSource(
    private val context: Context,
    private val prefs: SdkPreferences
) {

    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(KEYSTORE_TYPE).apply { load(null) }
    }

    suspend fun addData(gps: GpsTable): Int {
        // 0 when the insert fails, as no generated id is 0.
        val result = DBExecutor.execute(context) { it.gpsDao().insertInTransaction(gps) }
        return (result as? Result.Success)?.data ?: 0
    }

    suspend fun getDataLatest(from: Long, to: Long): GpsTable? {
        val result = DBExecutor.execute(context) { listOfNotNull(it.gpsDao().findGpsLatest(from, to)) }
        return (result as? Result.Success)?.data?.firstOrNull()
    }

    suspend fun getDataNotPredictArea(limit: Int): List<GpsTable> {
        val result = DBExecutor.execute(context) { it.gpsDao().findGpsNotPredictArea(limit) }
        return (result as? Result.Success)?.data ?: emptyList()
    }

    suspend fun getDataNotPredictPolygon(limit: Int): List<GpsTable> {
        val result = DBExecutor.execute(context) { it.gpsDao().findGpsNotPredictPolygon(limit) }
        return (result as? Result.Success)?.data ?: emptyList()
    }

    suspend fun updateState(state: PredictStatePolygonTable) {
        DBExecutor.execute(context) { it.gpsDao().updateState(state) }
    }

    suspend fun updateState(state: PredictStateAreaTable) {
        DBExecutor.execute(context) { it.gpsDao().updateState(state) }
    }

    suspend fun updateAllPolygonPredicted() {
        DBExecutor.execute(context) { it.gpsDao().updateAllPolygonPredicted() }
    }

    suspend fun updateAllAreaPredicted() {
        DBExecutor.execute(context) { it.gpsDao().updateAllAreaPredicted() }
    }

    suspend fun deleteData(before: Long) {
        DBExecutor.execute(context) { it.gpsDao().delete(before) }
    }

    suspend fun deletePredictedData(before: Long) {
        DBExecutor.execute(context) { it.gpsDao().deletePredictedData(before) }
    }

    suspend fun deleteAllData() {
        DBExecutor.execute(context) { it.gpsDao().deleteAll() }
    }

    /**
     * Returns null on any failure, e.g. no key store on the device.
     */
    fun encrypt(plainText: String): String? = runCatching {
        val cipher = Cipher.getInstance(ALGORITHM)
        val key = getOrCreateKey()
        // Each row draws its own IV and keeps it in front of its data, "iv:data".
        cipher.init(Cipher.ENCRYPT_MODE, key)
        Base64.encodeToString(cipher.iv, Base64.NO_WRAP) + IV_SEPARATOR +
            Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.NO_WRAP)
    }.onFailure {
        SdkLog.debug(TAG, "error in encrypt()", it)
    }.getOrNull()

    /**
     * Returns null on any failure, e.g. a row written under a key that no longer exists.
     */
    fun decrypt(encryptedData: String): String? = runCatching {
        val key = keyStore.getKey(ALIAS, null) as SecretKey
        // A row written before rows kept their own IV has no "iv:"; it uses the preferences' IV.
        val parts = encryptedData.split(IV_SEPARATOR)
        val iv = Base64.decode(if (parts.size == 2) parts[0] else prefs.aesKeyIv, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        String(cipher.doFinal(Base64.decode(parts.last(), Base64.NO_WRAP)))
    }.onFailure {
        SdkLog.debug(TAG, "error in decrypt()", it)
    }.getOrNull()

    private fun getOrCreateKey(): SecretKey {
        (keyStore.getKey(ALIAS, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_TYPE)
        generator.init(
            KeyGenParameterSpec.Builder(
                ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(true)
                .build()
        )
        // The preferences' IV was the old key's; rows now keep their own.
        prefs.aesKeyIv = null
        prefs.aesKeySavedTime = SystemWrapper.currentTimeMillis()
        return generator.generateKey()
    }

    companion object {
        private const val TAG = "LocalLocationDataSource"
        private const val KEYSTORE_TYPE = "AndroidKeyStore"
        private const val ALGORITHM = "AES/CBC/PKCS7Padding"
        private const val ALIAS = "haas-sdk-polygon-aes"
        private const val IV_SEPARATOR = ":"
    }
}
