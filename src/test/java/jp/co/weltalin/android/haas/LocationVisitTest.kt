package jp.co.weltalin.android.haas

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.core.app.JobIntentService
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.Security
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.LocalLogServer
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.haas.location.data.database.SecuredHaasGpsTable
import jp.co.weltalin.android.haas.location.data.repository.LocalSecureSendDataSource
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences
import jp.co.weltalin.android.silop.AndroidKeyStoreStandIn
import jp.co.weltalin.android.silop.MemoryKeyStore
import jp.co.weltalin.storevisit.encipher.SVHaasEncipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import jp.co.weltalin.android.haas.location.data.database.DBExecutor as LocationDb
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor as PredictDb

/**
 * Recording locations and predicting store visits, with location allowed while the app is in use: from the app's
 * start (its SDK schedule job starts the launch trigger, Transit's foreground queues the location save) the save's
 * workers check the SDK's control file and the user's opt-in, take the device's location (delivered here through
 * the location service that the fused provider stands on), keep it encrypted for the location log and hand it to the
 * visit prediction; that chain stores it again, finds the store whose shape holds it, and sends the store,
 * encrypted, in the custom log. The SDK's servers are stand-ins on this machine (settings haas.server and
 * silop.server).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    instrumentedPackages = ["retrofit2", "com.google.android.gms.internal.location"],
    shadows = [FusedLocationStandIn::class]
)
class LocationVisitTest {

    @get:Rule
    val api = LocalApiServer()

    @get:Rule
    val haas = LocalApiServer("haas.server")

    @get:Rule
    val silop = LocalApiServer("silop.server")

    @get:Rule
    val logs = LocalLogServer()

    private val path = LoggedInPath(api)

    private val httpAgent = System.getProperty("http.agent")

    private var app: Application? = null

    /** The device's fix: in front of a station, 10 m accurate, standing. */
    private val fix = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 35.681236
        longitude = 139.767125
        accuracy = 10f
        time = System.currentTimeMillis()
    }

    /** The SDK's servers as they answer an allowed user, and the device's key store (see NetworkLoggingSendTest). */
    @Before
    fun servers() {
        Security.addProvider(AndroidKeyStoreStandIn())
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        haas.serve("/forcestop.json") { 200 to """{"enable_min_version":"1.0.0","disable":[]}""" }
        haas.serve("/optin") { 200 to """{"optin":true}""" }
        silop.serve("/hs") { 200 to """{"val":"$CERTIFICATE","ver":3}""" }
    }

    /** The SDK's work ends with the test (the work manager outlives it). */
    @After
    fun tearDown() {
        app?.let { app ->
            val workManager = WorkManager.getInstance(app)
            workManager.cancelAllWork().result.get(10, TimeUnit.SECONDS)
            val running = WorkQuery.fromStates(WorkInfo.State.RUNNING)
            val deadline = System.currentTimeMillis() + 10_000
            while (workManager.getWorkInfos(running).get().isNotEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
        path.close()
        Security.removeProvider("AndroidKeyStore")
        MemoryKeyStore.certificates.clear()
        MemoryKeyStore.keys.clear()
        if (httpAgent == null) System.clearProperty("http.agent") else System.setProperty("http.agent", httpAgent)
    }

    /**
     * Starts the app for a logged-in user who allowed location while the app is in use, in the app's own process
     * (where WorkManager runs its work), shows Transit, and gives the device's fix to the location requests until the
     * location log holds it.
     */
    private fun startAndLocate(): Application {
        // The process lifecycle, WorkManager, the triggers and the SDK's databases outlive each test's application:
        // this test's start builds them afresh (see LaunchTriggerTest).
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val process = ProcessLifecycleOwner.get()
        ReflectionHelpers.setField(process, "registry", LifecycleRegistry(process))
        ReflectionHelpers.setField(process, "startedCounter", 0)
        ReflectionHelpers.setField(process, "resumedCounter", 0)
        ReflectionHelpers.setField(process, "pauseSent", true)
        ReflectionHelpers.setField(process, "stopSent", true)
        ReflectionHelpers.getStaticField<HashMap<*, *>>(JobIntentService::class.java, "sClassWorkEnqueuer").clear()
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(LaunchTrigger.HaasLaunchTrigger::class.java, "instance", null)
        ReflectionHelpers.setStaticField(LaunchTrigger.SVLaunchTrigger::class.java, "instance", null)
        ReflectionHelpers.setStaticField(LocationDb::class.java, "sdkDatabase", null)
        ReflectionHelpers.setStaticField(PredictDb::class.java, "sdkDatabase", null)

        val app = RuntimeEnvironment.getApplication().also { app = it }
        // A device names the app's process after its package (Robolectric leaves it out, and WorkManager then runs
        // no work: see BackgroundJobStartTest).
        app.applicationInfo.processName = app.packageName
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        logs.onWifi(app)
        path.logIn()
        // The start's schedule call runs on the scheduler's scope; WorkManager may have looked at the process before
        // it had its name: once the call ended, WorkManager's in-process scheduler looks again, and the due work is
        // handed to it as WorkManager does at a process start.
        runBlocking {
            val scope = ReflectionHelpers.getStaticField<CoroutineScope>(HaasJobScheduler::class.java, "scope")
            scope.coroutineContext.job.children.forEach { it.join() }
        }
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        workManager.schedulers.filterIsInstance<GreedyScheduler>().forEach { ReflectionHelpers.setField(it, "mInDefaultProcess", null) }
        runBlocking(Dispatchers.IO) { workManager.rescheduleEligibleWork() }
        path.openTransit()

        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        val deadline = System.currentTimeMillis() + 60_000
        while (recorded(app).isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty()) {
                locations.simulateLocation(Location(fix))
            }
            Thread.sleep(100)
        }
        return app
    }

    /** The location log's rows (the locations the SDK keeps to send). */
    private fun recorded(app: Application): List<SecuredHaasGpsTable> =
        runBlocking(Dispatchers.IO) { LocalSecureSendDataSource(app).getData(10) }

    /** The visit prediction's rows of the fix, once its save has stored one. */
    private fun awaitPredictionRow(app: Application): GpsTable? {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            val rows = runBlocking(Dispatchers.IO) { PredictDb.getDB(app).gpsDao().find() }
            rows.firstOrNull { it.source == LocationSource.HaasLocation }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun theAppsForegroundRecordsTheDevicesLocation() {
        val app = startAndLocate()

        // The location log keeps the fix encrypted with the key server's key (version 3).
        val row = recorded(app).firstOrNull()
        assertNotNull(row)
        assertEquals(fix.time, row!!.time)
        assertEquals(10f, row.acc)
        assertEquals("3", row.keyVersion)
        assertEquals("lat=35.681236,lon=139.767125", decrypt(row.g))
        // The fix goes on to the visit prediction, which stores it encrypted with the device's own key.
        val saved = awaitPredictionRow(app)
        assertNotNull(saved)
        val gps = LocationRepositoryImpl(app).decrypt(saved!!.data)!!
        assertEquals(fix.latitude, gps.lat, 0.0)
        assertEquals(fix.longitude, gps.lng, 0.0)
        assertEquals(fix.time, gps.time)
    }

    @Test
    fun eachStoredLocationIsEncryptedUnderItsOwnIv() {
        val app = RuntimeEnvironment.getApplication()
        val repository = LocationRepositoryImpl(app)
        // The same fix stored twice reads the same, but its two rows do not show it.
        val first = repository.encrypt(Location(fix))!!
        val second = repository.encrypt(Location(fix))!!
        assertNotEquals(first, second)
        assertEquals(fix.time, repository.decrypt(first)!!.time)
        assertEquals(fix.time, repository.decrypt(second)!!.time)
        // A row stored before under the key's one IV in the preferences still reads.
        val iv = ByteArray(16) { it.toByte() }
        SdkPreferences(app).aesKeyIv = Base64.getEncoder().encodeToString(iv)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE")
        cipher.init(Cipher.ENCRYPT_MODE, MemoryKeyStore.keys["haas-sdk-polygon-aes"], IvParameterSpec(iv))
        val json = """{"time":7,"lat":35.0,"lng":139.0,"accuracy":10.0,"altitude":0.0}"""
        val old = Base64.getEncoder().encodeToString(cipher.doFinal(json.toByteArray()))
        assertEquals(7L, repository.decrypt(old)!!.time)
    }

    @Test
    fun aLocationInAStoreIsSentAsItsVisit() {
        var myspotAuthorization: String? = null
        haas.serve("/pubkey.json") { 200 to """{"val":"$CERTIFICATE","ver":7}""" }
        haas.serve("/v1/myspot") { myspotAuthorization = it.requestHeaders.getFirst("Authorization"); 200 to "[]" }
        // The store shapes of the fix's 0.01-degree cell: a store around the fix, and one a street away.
        val shapes = """[{"gid":"store-1","shape":"POLYGON((139.7665 35.6807,139.7677 35.6807,139.7677 35.6817,""" +
            """139.7665 35.6817,139.7665 35.6807))"},{"gid":"store-2","shape":"POLYGON((139.7690 35.6830,""" +
            """139.7695 35.6830,139.7695 35.6835,139.7690 35.6835,139.7690 35.6830))"}]"""
        haas.server.createContext("/35.68/139.76/shape.gz") { exchange ->
            val gzip = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(shapes.toByteArray()) } }
            exchange.sendResponseHeaders(200, gzip.size().toLong())
            exchange.responseBody.use { it.write(gzip.toByteArray()) }
        }

        val app = startAndLocate()

        val (visit) = logs.awaitRows({ it.optString("log_kind") == "edge_polygon" })
        assertTrue(logs.server.received.toString(), visit != null)
        assertEquals("action_storevisit", visit!!.getString("_cl_action"))
        assertEquals("Bearer ${LoggedInPath.TOKEN}", myspotAuthorization)
        // The visit: the store whose shape the fix's error circle lies in, encrypted with the served key (version 7).
        val chunks = generateSequence(0) { it + 1 }.map { visit.optString("svdata$it") }.takeWhile { it.isNotEmpty() }
        val (tracking, _) = SVHaasEncipher.decrypt(chunks.toList())
        assertEquals(fix.time / 1000, tracking.ts)
        val poi = tracking.prediction.poiEntity!!
        assertEquals("gps-polygon", poi.predictMethod)
        assertEquals("7", poi.keyVersion)
        val result = JSONObject(decrypt(poi.data))
        assertEquals("store-1", result.getString("gid"))
        assertEquals(1.0, result.getDouble("accuracy"), 1e-6)
        // The fix's row is marked predicted.
        val row = awaitPredictionRow(app)!!
        val repository = LocationRepositoryImpl(app)
        val deadline = System.currentTimeMillis() + 10_000
        var waiting = true
        while (waiting && System.currentTimeMillis() < deadline) {
            waiting = runBlocking(Dispatchers.IO) { repository.getDataNotPredictPolygon(100) }.any { it.id == row.id }
            if (waiting) Thread.sleep(100)
        }
        assertFalse(waiting)
    }

    /** What the servers' key encrypted (RSA, Base64 URL-safe), read with its private key. */
    private fun decrypt(encrypted: String): String {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.getUrlDecoder().decode(encrypted)))
    }

    private companion object {
        /** A self-signed X.509 certificate of a 2048-bit RSA key, as the key servers serve it (Base64 DER). */
        const val CERTIFICATE =
            "MIIDCTCCAfGgAwIBAgIUOtHZXTwyg+mMjhTpcW2MdAwOwxcwDQYJKoZIhvcNAQELBQAwEzERMA8GA1UEAwwIc3RhbmQtaW4wIBcNMjYxMjE3MT" +
            "c1NDM5WhgPMjEyNjExMjMxNzU0MzlaMBMxETAPBgNVBAMMCHN0YW5kLWluMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApRBxVIXB" +
            "rs+7sjz+mTnwbai2tGPCo5MY3OaGovkwZWYR5+/uJzVnCCHGtm2meGXjY3Uk/Mp8R/iav1EQQ3FDeWrI9K5TuGHf0Qu0kl0MIJ0Ig9sEs5iDYV" +
            "iunhmFxYXcX9Rn/fIXtL/+MuvD7ZDNIy/IOcO61UtsbyO83PqYNlk2iOtiYkva/Mujohb9eG2M2H3EJiz6ovQHxJpPkdDQj79fR1fR4qjfIwVK" +
            "geYx+SqZ0Yxmp1/yTh7z9uveF2f9OO5ce25fPxJalVhRt0NSJGWkn34vf62npK/ATuIl+Qutz9iLTRw5hUgEJp4ZNQHp4GHjr3Ob+MIGshySrD" +
            "Cx4wIDAQABo1MwUTAdBgNVHQ4EFgQUYod1lb/PsHPmpLGGCzzeJZHkmCIwHwYDVR0jBBgwFoAUYod1lb/PsHPmpLGGCzzeJZHkmCIwDwYDVR0T" +
            "AQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAQEAoOr41N5l0lKW8XZDLtRf4f4oVD6JsR1/62/NhQRo9ZTIxP5pqGCmfSqnz0THEP90r28JU1" +
            "7o3qLhEaEzBRuHcN8z7oXc5L+A8TSSUSnJsVvhfjm3mhSq+3iriBgZ+jiBiIR+6NnLbhBJgA7/ChBKQBCw2BWKzhgOlV6R3oQ1KBdq1Osq2Oe0" +
            "PXuTPHefJTN+vfGuIZYUa+tJiyehp/R7BdiGDjtg+tLX1ipzxL7LkzmCrMSVZHSw183Nl/vyiy4DqZEkO7nh2M0VEg1xbRUmMLgHMK8MO8HSKz" +
            "FMGvN1ClKRufH59fc5bxOW/t4QWpSuR5gaEeSg9QX6ltlbh8vEFQ=="

        /** The certificate's private key (PKCS#8, Base64), which only the servers' side holds. */
        const val PRIVATE_KEY =
            "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQClEHFUhcGuz7uyPP6ZOfBtqLa0Y8Kjkxjc5oai+TBlZhHn7+4nNWcIIca2ba" +
            "Z4ZeNjdST8ynxH+Jq/URBDcUN5asj0rlO4Yd/RC7SSXQwgnQiD2wSzmINhWK6eGYXFhdxf1Gf98he0v/4y68PtkM0jL8g5w7rVS2xvI7zc+pg2" +
            "WTaI62JiS9r8y6OiFv14bYzYfcQmLPqi9AfEmk+R0NCPv19HV9HiqN8jBUqB5jH5KpnRjGanX/JOHvP2694XZ/047lx7bl8/ElqVWFG3Q1IkZa" +
            "Sffi9/raekr8BO4iX5C63P2ItNHDmFSAQmnhk1AengYeOvc5v4wgayHJKsMLHjAgMBAAECggEAUE4+HOWQU+i8BBzZrxl5qBg/f2bToLpli79Z" +
            "/HsouQReLM3Vu1ynWlT4dPPG3GeRp+crzhMDQQ6p1u9s7qrxrWYvC5+umpN/jRhZSyYaytkrdd7+HBRUwu0e00tOgkk8bKEN0QZR0z3fQc3jfj" +
            "aHHxnVm4jm4nO19yJXddkzaajYlojCqIsXGUHyqSmDTAXA9FUVpsZmAiBncvLnfQai5eXeS3E35HiM5jn9WAC/tE4LM9h9qfRv2pmteyuLmv3K" +
            "qpnY86KcZIVddAm5SB+9TUh8AY8ascJHLfySZo+ih//4LNuRDIctYN+GaIyEE4SUg5b222AI0SxQ8FJDzd4d6QKBgQDUd1vSF/QJ2JgVKA07yC" +
            "sL+KtEZEawAm4Efx33ncK6dlvxB7Ng962R78rpygrgECMFhwxqaRwYgvToRBBqUTJGSQMxBUQxCcmWNBEEEdC5QESmag2vwfT3+46Jov9Yv+Pe" +
            "Lo7mzKDVx7HkGAECPXzNx5RTqH5BttXEsrXCFRJMCQKBgQDG4qw6xGz55+ASZmXYZfBqUflV2e4OqZOtcFVjMMHS3DalwSRDhkhbUiP35mFA89" +
            "/wrGAroG44obG+Kf2zn9ops0SB/4EEiFyu5jRz5L95raRVLqyU8l0YmOjAK6/bZr+BUyTIRCaCC6k3Q6ZQYscgtlHXKUVocWvXZloA6WJhiwKB" +
            "gAZx6HMjDuANle9uW5hopgWi8W8Nq6dDK5svT/Vm77VASeGx3hse6ED5CSq2WkYZtzY/tnyz24pSzqMNDYJsHB5NsK8X/c2PAnJv+eQpti8oZ+" +
            "y0Yt3mAExVcSlzrFNA3uSqfOM7adWSTS8iG0W6H8MOPs2a2tmbdjiVQzYz9W4hAoGAVHAIDys12SPIzgcLVkRxPbJv2TMdDryQJiJ7HhGlOJCl" +
            "4tmNO93W+m51Ntpoj9r6SIPmkJ8cLI75l3Lcc1Z6mRmzDD4d2H7MWrUBr/J+GHrQOhoGy3XacIb6yhvCHbQRuiZCh4PnlW69+OiPw7EsOYcuV9" +
            "r9zMnaryiVLa3oRuECgYBqc+fxeqF44BTDKtpz0eqQ9JmTFabzI7aFnaRjPFkK6Cdb4s0Vxri2R5SgveFAW2SnSQ78GiIEcev4eOJD2tuIC1v5" +
            "90cPJv6Ew71K7pjXbzeGnkZJm67wJ5U+WXszNv+RphKuAsj/gCWFyd98db1OS7vA1rMYRo5Qv9gvn+X/Dw=="
    }
}

/**
 * The fused location provider's client as the device's provider serves it, on the location service (Play services
 * is not on the JVM): a request listens to the GPS provider, each fix comes back as a one-location result.
 */
@Implements(className = "com.google.android.gms.internal.location.zzbi", isInAndroidSdk = false)
class FusedLocationStandIn {
    private val listeners = HashMap<LocationCallback, LocationListener>()

    private val locationManager: LocationManager
        get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners[callback] = listener
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper ?: Looper.getMainLooper())
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}
