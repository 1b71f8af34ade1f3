package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import apiserver.TransitApiServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/**
 * A user (logged in by [logIn]: ALICE) whose registrations the back end's stand-in (apiserver.TransitApiServer on
 * [api]) keeps, and the way the app opens the settings for her: Transit's menu, then the settings screen. The test
 * registers through the stand-in's own API ([register], [saveTimetable]) or through the app, and reads back what is
 * registered ([registered], [savedTimetables]). [close] closes the screens started here.
 */
open class LoggedInPath(private val api: LocalApiServer) {

    protected val context: Context get() = RuntimeEnvironment.getApplication()
    private val started = ArrayList<ActivityController<*>>()
    /** Screens under the one on top, stopped with their state saved as Android does. */
    private val under = ArrayList<ActivityController<*>>()

    private var loggedIn = false

    /** Puts the stand-in on [api] (without [logIn]: for a user who is not logged in). */
    fun serve() {
        TransitApiServer(api.server)
        StartProgram.installProviders(context)
    }

    /** Puts the stand-in on [api] and logs the user in. */
    fun logIn() {
        TransitApiServer(api.server)
        loggedIn = true
        forgetLogin()
        StartProgram.installProviders(context)
        saveLogin()
    }

    /** Logs the user in later, as the login screen does (the stand-in already on [api]). */
    fun signIn() {
        loggedIn = true
        forgetLogin()
        saveLogin()
    }

    private fun saveLogin() {
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken(TOKEN, System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
    }

    /** Registers the YDF [features] (e.g. `<Feature><Name>Tokyo</Name></Feature>`) of [kind] for the user. */
    fun register(kind: String, features: String) {
        assertEquals(200, request("POST", "registration/v1/$kind", "<YDF>$features</YDF>").first)
    }

    /** Saves the timetable [info] (the my-timetable API's JSON) for the user. */
    fun saveTimetable(info: String) {
        assertEquals(200, request("POST", "registration/v1/mytimetable", """{"timetableInfo":$info}""").first)
    }

    /** The names of the user's registrations of [kind]. */
    fun registered(kind: String): List<String> {
        val answer = JsonParser.parseString(request("GET", "registration/v1/$kind", null).second).asJsonObject
        return answer.getAsJsonArray("feature")?.map { it.asJsonObject["Name"].asString } ?: emptyList()
    }

    /** The user's saved timetables (the my-timetable API's JSON), in their order. */
    fun savedTimetables(): List<JsonObject> = JsonParser.parseString(request("GET", "registration/v1/mytimetable", null).second)
        .asJsonObject.getAsJsonArray("timetableInfoList").map { it.asJsonObject }

    private fun request(method: String, path: String, body: String?): Pair<Int, String> {
        val connection = URL("http://127.0.0.1:${api.server.address.port}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (loggedIn) connection.setRequestProperty("Authorization", "Bearer $TOKEN")
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.responseCode to connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(type, intent).setup()
        started.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** Transit as the launcher starts it. */
    fun openTransit(): Transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Transit::class.java))

    /** The settings that Transit's menu opens. */
    fun openSettings(): SettingActivity {
        val transit = openTransit()
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        return start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
    }

    /** The first screen started here goes under the others, as Android leaves one that another covers. */
    fun putUnder() {
        under.add(started.removeAt(0).pause().stop().saveInstanceState(Bundle()))
    }

    open fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        under.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        forgetLogin()
    }

    /** The login manager is process-wide: a new one reads the login from the (test's own) preferences. */
    private fun forgetLogin() {
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
    }

    companion object {
        /** The user's access token, which the app sends with her requests. */
        const val TOKEN = "token"

        /** A line's YDF feature, as the app registers it (its whole range). */
        fun rail(code: String) =
            "<Feature><Property><Detail><RailCode>$code</RailCode><RailRangeCode>1</RailRangeCode></Detail></Property></Feature>"
    }
}
