package jp.co.weltalin.android.silop

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Base64
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.Cipher
import javax.crypto.CipherSpi
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import jp.co.lorrara.networkreachability.NetworkConnectivity
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.silop.model.LorraraRunningStatus
import jp.co.weltalin.android.silop.service.LorraraSendJobIntentService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Network reachability logging: a measurement that the network-measurement SDK hands to the receiver that the app's
 * start registered goes to the send service, which asks the opt-in server whether the logged-in user allows location
 * logging, fetches the encryption key, and sends the measurement to the logging server with its location encrypted
 * (the SDK's three servers: one stand-in on this machine through the setting silop.server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class NetworkLoggingSendTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val silop = LocalApiServer("silop.server")

    private val path = LoggedInPath(api)

    private val httpAgent = System.getProperty("http.agent")

    /**
     * What the device has and the JVM lacks: its key store, where the send keeps the served certificate, and the
     * runtime's user agent (the setting http.agent), which the send's key request names.
     */
    @Before
    fun device() {
        Security.addProvider(AndroidKeyStoreStandIn())
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
    }

    @After
    fun tearDown() {
        Security.removeProvider("AndroidKeyStore")
        MemoryKeyStore.certificates.clear()
        if (httpAgent == null) System.clearProperty("http.agent") else System.setProperty("http.agent", httpAgent)
        path.close()
    }

    @Test
    fun aMeasurementReachesTheLoggingServerWithItsLocationEncrypted() {
        var optInAuthorization: String? = null
        val sent = ArrayList<String>()
        silop.serve("/optin") { optInAuthorization = it.requestHeaders.getFirst("Authorization"); 200 to """{"optin":true}""" }
        silop.serve("/sigl") { 200 to """{"val":"$CERTIFICATE","ver":3}""" }
        silop.serve("/api/v1/stream") { sent.add(it.requestBody.readBytes().toString(Charsets.UTF_8)); 200 to "{}" }
        path.logIn()
        val app = RuntimeEnvironment.getApplication()

        val measurement = Intent().setClassName(app, NetworkConnectivity.listenerClassName!!).putExtra(
            "key_on_network_connectivity_listener_json_string",
            """{"logType":12,"currentLatitude":35.681236,"currentLongitude":139.767125,"rssi":-61}"""
        )
        app.sendBroadcast(measurement)
        shadowOf(Looper.getMainLooper()).idle()
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        assertTrue(jobs.any { it.service.className == LorraraSendJobIntentService::class.java.name })
        // The system runs the queued work in the send service (Robolectric runs no jobs itself).
        val service = Robolectric.buildService(LorraraSendJobIntentService::class.java).create().get()
        ReflectionHelpers.callInstanceMethod<Any>(service, "onHandleWork", ClassParameter.from(Intent::class.java, measurement))

        assertEquals("Bearer token", optInAuthorization)
        val entry = JSONObject(sent.single()).getJSONArray("r").getJSONObject(0)
        assertEquals("silop", entry.getString("p"))
        assertEquals("intensity_log", entry.getString("d"))
        val data = entry.getJSONObject("data")
        assertEquals("3", data.getString("__lkeyv"))
        assertEquals(-61, data.getJSONObject("agp_data").getInt("rssi"))
        assertFalse(data.getJSONObject("agp_data").has("currentLatitude"))
        // The coordinates go only encrypted, with the served 2048-bit key (one RSA block).
        assertEquals(256, Base64.getUrlDecoder().decode(data.getString("agp_enc")).size)
        assertEquals(LorraraRunningStatus.SENT.name, SilopNetworkLogging.getStateForDebug())
    }

    private companion object {
        /** A self-signed X.509 certificate of a 2048-bit RSA key, as the key server serves it (Base64 DER). */
        const val CERTIFICATE =
            "MIICzDCCAbSgAwIBAgIJAOAi/U4eOg7hMA0GCSqGSIb3DQEBCwUAMBMxETAPBgNVBAMTCHN0YW5kLWluMCAXDTI2MTIxNzE1MTY0NloYDzIxMjYxMTIzMTUxNjQ2WjATMREwDwYDVQQDEwhzdGFuZC1pbjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAK/IzOoVf86e142T9ktZrUZbOkgNKvydNiLETmSVYEVBDRiNJA/TWDNGPk0REZhc92nlOfO8FdJQrxvRxJRjmuC3KxB2vvXYQZDo85JCj18G3b7IHlrHa4WRIQxqFnOzQI0nrX6ylW65CKFJvgAYvfzRR/P7PvfxC/fSBwmOyaWYFKZt4JruJKPwBc5zOr5GAa9gp5lEM1QJJe2PHXRyV6f3W2pw+seROHVQ4dJqUmWA+bqZiqynw07qHDll1JDEeqJ/sRU/RSMP0qe2uyXJmDVmGjRJ4Jmv+KVmDrZ9j6yFXYFeKQPhBW8p/lExLCV5HrnHOwkzVbj/LoX+FFkeyWUCAwEAAaMhMB8wHQYDVR0OBBYEFILNHkzJanr4TYTisukEF9emXbJFMA0GCSqGSIb3DQEBCwUAA4IBAQBOct9SJZRxn2B6/WhgQQ6l9tdXuLee9OODQSpdGgrQ6f/pBPz2TNQu6Ev1Jz/UyBhsO0zKHSlNqbLgOnUVadpjr7txayNUBJIaY6jUtAijs+bA98SfRXCpGAeKUV4n2yv5iauvWYJKSWXsHqL1Sgspo3runKPEEu4+TqNoUUOMUwCJK53oZhDB9VpYBgHDcuMqA3ewZ8z9zI6K+8YN40imVkauJBhjKzv7DbADpI4YWcj9biPLvtKF0jGVN7z3jaaUJ9iNZlrwD3uocNlZAbtBx39ScJWZELK8PuhDRaF6y36Vjirav6R/D8LcUCoW6EgXlmcoeQiMB/MhtjyXAHHm"
    }
}

/**
 * The "AndroidKeyStore" provider, whose one key store keeps certificate entries and the AES keys that its key generator
 * makes in memory, with the AES cipher that the device's store serves for its keys ("AES/CBC/PKCS7Padding"). Tests add it
 * last, as the device does, so that callers naming no provider get the JVM's own key generators and ciphers.
 */
class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "key store stand-in for tests") {
    init {
        put("KeyStore.AndroidKeyStore", MemoryKeyStore::class.java.name)
        put("KeyGenerator.AES", MemoryKeyGenerator::class.java.name)
        put("Cipher.AES/CBC/PKCS7Padding", AesCbcPkcs7Cipher::class.java.name)
    }
}

/** The key store's entries, which outlive each opening of the store as the device's do. */
class MemoryKeyStore : KeyStoreSpi() {
    companion object {
        val certificates = LinkedHashMap<String, Certificate>()
        val keys = LinkedHashMap<String, Key>()
    }

    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificate(alias: String): Certificate? = certificates[alias]
    override fun engineGetCreationDate(alias: String): Date? = if (alias in certificates) Date() else null
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException()
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException()
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) { certificates[alias] = cert }
    override fun engineDeleteEntry(alias: String) { certificates.remove(alias); keys.remove(alias) }
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(certificates.keys + keys.keys)
    override fun engineContainsAlias(alias: String) = alias in certificates || alias in keys
    override fun engineSize() = certificates.size + keys.size
    override fun engineIsKeyEntry(alias: String) = alias in keys
    override fun engineIsCertificateEntry(alias: String) = alias in certificates
    override fun engineGetCertificateAlias(cert: Certificate): String? = certificates.entries.firstOrNull { it.value == cert }?.key
    override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
    override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
}

/** The store's AES key generator: the key it makes goes into the store under the alias of its KeyGenParameterSpec. */
class MemoryKeyGenerator : KeyGeneratorSpi() {
    private var alias: String? = null

    override fun engineInit(random: SecureRandom?) = throw InvalidAlgorithmParameterException("KeyGenParameterSpec needed")
    override fun engineInit(keysize: Int, random: SecureRandom?) = throw InvalidAlgorithmParameterException("KeyGenParameterSpec needed")
    override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
        alias = (params as KeyGenParameterSpec).keystoreAlias
    }
    override fun engineGenerateKey(): SecretKey =
        SecretKeySpec(ByteArray(16).also { SecureRandom().nextBytes(it) }, "AES").also { MemoryKeyStore.keys[alias!!] = it }
}

/** "AES/CBC/PKCS7Padding" for the store's keys: the JVM's AES/CBC cipher, whose PKCS5 padding is PKCS7's for AES. */
class AesCbcPkcs7Cipher : CipherSpi() {
    private val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

    override fun engineSetMode(mode: String) = Unit
    override fun engineSetPadding(padding: String) = Unit
    override fun engineGetBlockSize() = cipher.blockSize
    override fun engineGetOutputSize(inputLen: Int) = cipher.getOutputSize(inputLen)
    override fun engineGetIV(): ByteArray? = cipher.iv
    override fun engineGetParameters(): AlgorithmParameters? = cipher.parameters
    override fun engineInit(opmode: Int, key: Key, random: SecureRandom?) = cipher.init(opmode, key)
    override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameterSpec?, random: SecureRandom?) =
        cipher.init(opmode, key, params)
    override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameters?, random: SecureRandom?) =
        cipher.init(opmode, key, params)
    override fun engineUpdate(input: ByteArray, offset: Int, len: Int): ByteArray? = cipher.update(input, offset, len)
    override fun engineUpdate(input: ByteArray, offset: Int, len: Int, output: ByteArray, outputOffset: Int) =
        cipher.update(input, offset, len, output, outputOffset)
    override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int): ByteArray =
        if (input == null) cipher.doFinal() else cipher.doFinal(input, offset, len)
    override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int, output: ByteArray, outputOffset: Int) =
        if (input == null) cipher.doFinal(output, outputOffset) else cipher.doFinal(input, offset, len, output, outputOffset)
}
