package jp.co.weltalin.android.apps.transit.ui.activity.syrorex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The commuter pass's edit screen, as the settings screen opens it for a logged-in user whose pass the registration
 * API (a local server here) holds: its delete button, once confirmed, deletes the pass on the server and on the
 * device, and the screen closes telling its caller so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class SyrorexEditTest {

    @get:Rule
    val api = LocalApiServer()

    /** The requests' methods on the pass. */
    private val passRequests = CopyOnWriteArrayList<String>()
    @Volatile private var deleteStatus = 200
    private val started = ArrayList<ActivityController<*>>()

    private fun stop(code: String, name: String) = """{"code":"$code","name":"$name"}"""

    /** The pass from Tokyo to Shinjuku, changing at Ochanomizu. */
    private val pass = """{"feature":[{"id":"1","Name":"pass","Invalid":0,"Property":{"Detail":{}},"route":{"routeInfo":{"edge":[""" +
        """{"property":{"stopStation":[${stop("22828", "Tokyo")},${stop("22680", "Ochanomizu")}]}},""" +
        """{"property":{"stopStation":[${stop("22680", "Ochanomizu")},${stop("22741", "Shinjuku")}]}}]}}}]}"""

    @Before
    fun setUp() {
        api.serve("/registration/v1/commute") { exchange ->
            passRequests.add(exchange.requestMethod)
            if (exchange.requestMethod == "DELETE") deleteStatus to "{}" else 200 to pass
        }
        // The stations and lines registered for the operation info, which the edit screen reads: none.
        api.serve("/registration/v1/station") { 200 to "{}" }
        api.serve("/registration/v1/rail2") { 200 to "{}" }
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
    }

    @After
    fun tearDown() {
        started.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        started.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** Transit's menu opens the settings, whose pass row, once the pass has arrived, opens the edit screen. */
    private fun openEdit(): Pair<SettingActivity, SearchResultSyrorexEditActivity> {
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN))
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
        idleUntil { settings.hasSyrorex }
        assertEquals(settings.getString(R.string.syrorex_set_label), settings.binding.syrorexStatus.text.toString())
        settings.binding.syrorexView.performClick()
        val opened = shadowOf(settings).nextStartedActivityForResult
        assertEquals(SearchResultSyrorexEditActivity::class.java.name, opened.intent.component!!.className)
        return settings to start(SearchResultSyrorexEditActivity::class.java, opened.intent)
    }

    private fun confirmDelete(edit: SearchResultSyrorexEditActivity) {
        edit.binding.syrorexSettingView.binding.leftIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theSettingsPassRowOpensItsEditWhoseConfirmedDeleteDeletesThePass() {
        val (settings, edit) = openEdit()
        assertEquals("Tokyo" + edit.getString(R.string.label_double_arrow) + "Shinjuku", edit.routeTitle)

        confirmDelete(edit)
        idleUntil { edit.isFinishing }
        assertEquals(listOf("GET", "DELETE"), passRequests)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(edit.getString(R.string.value_regist_post_type_del),
            shadowOf(edit).resultIntent.getStringExtra(edit.getString(R.string.key_method)))
        val prefs = settings.getSharedPreferences(settings.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean(settings.getString(R.string.prefs_is_set_syrorex), true))
    }

    @Test
    fun aFailedDeleteKeepsThePassAndTheScreenWithAnError() {
        deleteStatus = 500
        val (settings, edit) = openEdit()
        confirmDelete(edit)
        // The error message replaces the confirmation: its one button closes it.
        val closeLabel = edit.getString(R.string.error_dialog_button_close)
        fun errorShown() = (ShadowDialog.getLatestDialog() as? AlertDialog)
            ?.getButton(DialogInterface.BUTTON_POSITIVE)?.text?.toString() == closeLabel
        idleUntil { errorShown() }
        assertTrue(errorShown())
        assertEquals(listOf("GET", "DELETE"), passRequests)
        assertFalse(edit.isFinishing)
        val prefs = settings.getSharedPreferences(settings.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean(settings.getString(R.string.prefs_is_set_syrorex), false))
    }
}
