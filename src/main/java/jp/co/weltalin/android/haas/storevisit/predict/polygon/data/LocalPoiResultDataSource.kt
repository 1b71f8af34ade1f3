/*
 * Encrypts strings with an RSA public key held as a certificate entry in the Android Keystore, and
 * replaces that certificate when a new one is supplied. saveCertificate parses a Base64 X.509
 * certificate, stores it under a fixed alias and records its version and save time in preferences.
 * encrypt reads the certificate back and tags the URL-safe Base64 ciphertext with that stored
 * version. needUpdateCertificate uses the saved time to decide when a replacement is due.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

internal class LocalPoiResultDataSource(private val prefs: SdkPreferences) {

    /**
     * Loaded once on first use; load(null) must run before any entry can be read or written.
     */
    private val keyStore: KeyStore by lazy {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore
    }

    fun encrypt(plainText: String): EncryptedData? {
        return runCatching {
            // If no certificate has been saved yet, getCertificate gives null and the failure is
            // caught, so encrypt returns null.
            val key = keyStore.getCertificate(ALIAS).publicKey
            val encInstance = Cipher.getInstance(ALGORITHM)
            encInstance.init(Cipher.ENCRYPT_MODE, key)
            val encryptedMessageBytes = encInstance.doFinal(plainText.toByteArray())

            val base64EncodedData = Base64.encodeToString(
                encryptedMessageBytes,
                Base64.NO_WRAP or Base64.URL_SAFE
            )
            EncryptedData(
                data = base64EncodedData,
                keyVersion = prefs.rsaKeyVersion.toString()
            )
        }.onFailure {
            SdkLog.debug(TAG, "error in encrypt()", it)
        }.getOrNull()
    }

    fun needUpdateCertificate(): Boolean {
        val keySavedTime = prefs.rsaKeySavedTime
        val currentTime = SystemWrapper.currentTimeMillis()
        // Also true when the clock is earlier than the saved time; e.g. saved at 0 and now
        // 90,000,000 ms exceeds the one-day 86,400,000 ms interval.
        return currentTime < keySavedTime || currentTime - keySavedTime > UPDATE_KEY_INTERVAL
    }

    fun saveCertificate(pubkeyData: PublicKeyData) {
        runCatching {
            val pubkeyDecoded = Base64.decode(pubkeyData.value, 0)
            val stream = ByteArrayInputStream(pubkeyDecoded)
            val certificate = stream.use {
                val certFactory: CertificateFactory =
                    CertificateFactory.getInstance("X.509")
                certFactory.generateCertificate(stream)
            }
            keyStore.deleteEntry(ALIAS)
            keyStore.setCertificateEntry(ALIAS, certificate)

            // Preferences change only after the keystore write succeeds, so the recorded version
            // matches the stored key.
            prefs.rsaKeyVersion = pubkeyData.version
            prefs.rsaKeySavedTime = SystemWrapper.currentTimeMillis()
        }.onFailure {
            SdkLog.debug(TAG, "error in saveCertificate()", it)
        }
    }

    companion object {
        private const val ALGORITHM = "RSA/ECB/PKCS1PADDING"
        private const val ALIAS = "haas-sdk-polygon-rsa"
        private val UPDATE_KEY_INTERVAL = TimeUnit.DAYS.toMillis(1)
        private const val TAG = "PoiResultRepository"
    }
}
