/*
 * Encrypts plain text with an RSA public key obtained from a key API and returns the Base64
 * ciphertext together with that key's version. encode holds a process-wide mutex and asks
 * updateKeyIfNecessary for a version, which fetches and saves a certificate only when preferences
 * hold no version yet. It then loads the public key from the Android key store, or from a file in
 * filesDir as a fallback, and encrypts it. The version stored in preferences marks that a key
 * exists; it is cleared when no key can be loaded and by clearAll. Failures are logged and produce
 * an EncodedText with empty text instead of throwing.
 */
package jp.co.weltalin.android.silop.data.network

import android.content.Context
import android.util.Base64
import androidx.annotation.WorkerThread
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import jp.co.weltalin.android.silop.data.KeyVersionPreferences
import jp.co.weltalin.android.silop.logger.LoggerUserAgent
import jp.co.weltalin.android.silop.model.EncodedText
import jp.co.weltalin.android.silop.util.SdkLog
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TextEncoder(
    private val context: Context,
    private val keyStoreAlias: String,
    private val apiKeyName: String
) {
    companion object {
        private const val TAG = "TextEncoder"
        private const val KEYSTORE_TYPE = "AndroidKeyStore"
        private const val SDK_NAME = "YSSensLocation"
        private const val SDK_VERSION = "1.1.3"

        /**
         * Lives in the companion object, so every instance shares it, even instances with
         * different aliases; it stops two concurrent encode calls from both fetching and saving a
         * key.
         */
        private val MUTEX = Mutex()
    }

    /**
     * The file name equals the key store alias, and clearAll and getKeyFromLocalFile build the
     * same path from it.
     */
    private val fileName: String = keyStoreAlias
    /**
     * Stores the version string under apiKeyName; a non-null value means a key has already been
     * saved.
     */
    private val preferences = KeyVersionPreferences(context = context, key = apiKeyName)

    /**
     *  Get key.
     */
    private suspend fun fetchNewKey(): KeyApiResponse? {
        return try {
            val userAgent = getUserAgent()
            KeyApi.getKey(userAgent = userAgent, keyName = apiKeyName)
        } catch (t: Throwable) {
            SdkLog.warn(TAG, "encoder error.", t)
            null
        }
    }

    /**
     *  Get User agent.
     */
    private fun getUserAgent(): String {
        // For example, a logger user agent "UA" gives "UA YSSensLocation/1.1.3", while an empty
        // one gives just "YSSensLocation/1.1.3".
        return StringBuilder().apply {
            val loggerUserAgent = LoggerUserAgent().userAgent
            if (loggerUserAgent.isNotEmpty()) {
                append(loggerUserAgent)
                append(" ")
            }
            append("$SDK_NAME/$SDK_VERSION")
        }.toString()
    }

    /**
     * Save public key form the response Base64.
     */
    private fun saveKey(key: String): Boolean {
        // The response key is an encoded X.509 certificate, not a bare public key, so it goes
        // through the certificate factory.
        val publicKeyStream = ByteArrayInputStream(Base64.decode(key, Base64.DEFAULT))
        val publicKey = convertToCertificate(publicKeyStream) ?: return false
        return saveKeyInKeyStore(publicKey)
    }

    private fun convertToCertificate(key: InputStream): X509Certificate? {
        return try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            certificateFactory.generateCertificate(key) as X509Certificate
        } catch (exception: CertificateException) {
            SdkLog.warn(TAG, "encoder error.", exception)
            null
        }
    }

    private fun loadKeyStore(): KeyStore? {
        return try {
            val keyStore = KeyStore.getInstance(KEYSTORE_TYPE)
            // An AndroidKeyStore must be loaded with a null parameter before any alias lookup or
            // write.
            keyStore.load(null)
            keyStore
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
            null
        } catch (e: IOException) {
            SdkLog.warn(TAG, "encoder error.", e)
            null
        } catch (e: NoSuchAlgorithmException) {
            SdkLog.warn(TAG, "encoder error.", e)
            null
        } catch (e: CertificateException) {
            SdkLog.warn(TAG, "encoder error.", e)
            null
        }
    }

    /**
     * Save public key form the response File
     */
    private fun saveKeyInLocalFile(key: String): Boolean {
        val publicKeyByteArray: ByteArray = Base64.decode(key, Base64.DEFAULT)
        val file = File(context.filesDir, fileName)
        try {
            FileOutputStream(file).use { stream ->
                stream.write(publicKeyByteArray)
            }
        } catch (exception: IOException) {
            SdkLog.warn(TAG, "encoder error.", exception)
            return false
        }
        return true
    }

    /**
     * Save public key form the response KeyStore
     */
    private fun saveKeyInKeyStore(certificate: X509Certificate): Boolean {
        try {
            val keyStore = loadKeyStore() ?: return false
            // This replaces any entry already stored under the alias and stores only the
            // certificate, with no private key.
            keyStore.setCertificateEntry(keyStoreAlias, certificate)
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
            return false
        }
        return true
    }

    /**
     * Extract public key from the saved certificate
     */
    private fun getKey(context: Context): PublicKey? {
        // The local file is read only when the key store yields no key or fails to load.
        return getKeyFromKeyStore() ?: getKeyFromLocalFile(context)
    }

    /**
     * Get key form the KeyStore
     */
    private fun getKeyFromKeyStore(): PublicKey? {
        try {
            val keyStore = loadKeyStore() ?: return null
            return if (keyStore.containsAlias(keyStoreAlias)) {
                keyStore.getCertificate(keyStoreAlias).publicKey
            } else {
                null
            }
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
        }
        return null
    }

    /**
     * Read public key form the saved file
     */
    private fun getKeyFromLocalFile(context: Context): PublicKey? {
        val file = File(context.filesDir, fileName)
        // A missing file is a normal case and returns null without logging.
        if (!file.exists()) return null

        try {
            FileInputStream(file).use { stream ->
                return convertToCertificate(stream)?.publicKey
            }
        } catch (exception: IOException) {
            SdkLog.warn(TAG, "encoder error.", exception)
            return null
        }
    }

    /**
     * Save key
     */
    private suspend fun updateKeyIfNecessary(): String? {
        // Once a version is stored, no fetch happens until it is cleared, even if the server
        // offers a newer key.
        val version = preferences.keyVersion
        if (version != null) {
            return version
        } else {
            val response = fetchNewKey()
            if (response != null) {
                val key = response.key
                val keyVersion = response.version
                // The version is persisted only after the certificate is saved. A failed save
                // therefore leaves preferences empty, and the next encode retries the fetch. For
                // example, version 3 is stored and returned as "3".
                if (key != null && key.isNotEmpty() && keyVersion != null && saveKey(key = key)) {
                    val newVersion = keyVersion.toString()
                    preferences.keyVersion = newVersion
                    return newVersion
                }
            }
        }
        return null
    }

    /**
     * Encode the plain text
     */
    @WorkerThread
    suspend fun encode(plain: String): EncodedText {
        MUTEX.withLock {
            // Without a version, both fields come back empty.
            val keyVersion = updateKeyIfNecessary() ?: return EncodedText(text = "", keyVersion = "")
            val key = getKey(context = context)
            if (key == null) {
                // Clearing the version makes the next encode fetch and save a fresh key.
                preferences.keyVersion = null
                return EncodedText(text = "", keyVersion = keyVersion)
            }

            try {
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                // toByteArray encodes as UTF-8. RSA with PKCS#1 v1.5 padding accepts at most the
                // key size in bytes minus 11, which is 245 bytes for a 2048-bit key. Longer input
                // throws IllegalBlockSizeException, which is caught below.
                val encryptedBytes = cipher.doFinal(plain.toByteArray())
                // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line
                // breaks, so the text can go into a URL or header as it is.
                val encodedText = Base64.encodeToString(encryptedBytes, Base64.URL_SAFE or Base64.NO_WRAP)
                return EncodedText(text = encodedText, keyVersion = keyVersion)
            } catch (e: NoSuchPaddingException) {
                SdkLog.warn(TAG, "encoder error.", e)
            } catch (e: NoSuchAlgorithmException) {
                SdkLog.warn(TAG, "encoder error.", e)
            } catch (e: InvalidKeyException) {
                SdkLog.warn(TAG, "encoder error.", e)
            } catch (e: IllegalBlockSizeException) {
                SdkLog.warn(TAG, "encoder error.", e)
            } catch (e: BadPaddingException) {
                SdkLog.warn(TAG, "encoder error.", e)
            }
            // This is reached only after a caught cipher exception. The version is kept so the
            // caller still sees which key was in use.
            return EncodedText(text = "", keyVersion = keyVersion)
        }
    }

    /**
     * Clear key
     */
    fun clearAll() {
        // The version is cleared first, so even if the key store step fails, the next encode
        // fetches a new key.
        preferences.keyVersion = null
        try {
            val keyStore = loadKeyStore()
            if (keyStore != null && keyStore.containsAlias(keyStoreAlias)) {
                keyStore.deleteEntry(keyStoreAlias)
            }
            val file = File(context.filesDir, fileName)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
        }
    }
}
