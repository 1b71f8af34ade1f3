/*
 * Encrypts strings with an RSA certificate kept in the Android Keystore and replaces that
 * certificate when a new one arrives. The key version and save time are tracked in SdkPreferences.
 * encrypt reads the certificate stored under ALIAS, and saveCertificate overwrites it and records
 * its version and time. needUpdateCertificate compares that time against a one-day interval. Both
 * encrypt and saveCertificate log failures and swallow them.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData

internal class LocalPoiResultDataSource(private val prefs: SdkPreferences) {

    companion object {
        private const val TAG = "PoiResultRepository"
        private const val ALIAS = "haas-sdk-polygon-rsa"
        private const val ALGORITHM = "RSA/ECB/PKCS1PADDING"
        private val UPDATE_KEY_INTERVAL = TimeUnit.DAYS.toMillis(1)
    }

    private val keyStore: KeyStore by lazy {
        // The AndroidKeyStore must be loaded before use; lazy defers this until the first encrypt
        // or save.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }

    fun encrypt(plainText: String): EncryptedData? {
        return runCatching {
            // If no certificate has been saved yet, this yields null, the next line throws, and
            // encrypt returns null.
            val certificate = keyStore.getCertificate(ALIAS)
            val publicKey = certificate.publicKey
            val cipher = Cipher.getInstance(ALGORITHM).apply {
                init(Cipher.ENCRYPT_MODE, publicKey)
            }
            val bytes = plainText.toByteArray(Charsets.UTF_8)
            // A single doFinal with PKCS#1 padding only fits input up to the key size minus 11
            // bytes, for example 245 bytes with a 2048-bit key. Longer text throws, so the result
            // is null.
            val encryptedBytes = cipher.doFinal(bytes)

            EncryptedData(
                data = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP or Base64.URL_SAFE),
                version = prefs.rsaKeyVersion.toString()
            )
        }.onFailure { SdkLog.debug(TAG, "error in encrypt()", it) }.getOrNull()
    }

    fun needUpdateCertificate(): Boolean {
        // For example, a save 25 hours ago gives 90,000,000 ms, which exceeds 86,400,000, so the
        // result is true.
        val interval = System.currentTimeMillis() - prefs.rsaKeySavedTime
        return interval > UPDATE_KEY_INTERVAL
    }

    fun saveCertificate(pubkeyData: PublicKeyData) {
        runCatching {
            val certificate = ByteArrayInputStream(Base64.decode(pubkeyData.value, Base64.DEFAULT)).use {
                CertificateFactory.getInstance("X.509").generateCertificate(it)
            }
            with(keyStore) {
                // The old entry is removed first so that the alias ends up holding only the new
                // certificate.
                deleteEntry(ALIAS)
                setCertificateEntry(ALIAS, certificate)
            }
            // The preferences are updated only after the keystore write succeeds. If it fails, the
            // old time remains, so needUpdateCertificate can keep reporting true.
            prefs.rsaKeyVersion = pubkeyData.version
            prefs.rsaKeySavedTime = System.currentTimeMillis()
        }.onFailure { SdkLog.debug(TAG, "error in saveCertificate()", it) }
    }
}
