package jp.co.weltalin.android.apps.transit.ui.activity.syrorex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The commuter pass's edit screen, as the settings screen opens it for a logged-in user whose pass the registration
 * API (the back end's stand-in) holds: its delete button, once confirmed, deletes the pass on the server and on the
 * device, and the screen closes telling its caller so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class SyrorexEditTest {

    @get:Rule
    val api = LocalApiServer()

    private val path = LoggedInPath(api)

    private fun stop(code: String, name: String) = "<StopStation><Code>$code</Code><Name>$name</Name></StopStation>"

    @Before
    fun setUp() {
        path.logIn()
        // The pass from Tokyo to Shinjuku, changing at Ochanomizu.
        path.register("commute", "<Feature><Route><RouteInfo>" +
            "<Edge><Property>${stop("22828", "Tokyo")}${stop("22680", "Ochanomizu")}</Property></Edge>" +
            "<Edge><Property>${stop("22680", "Ochanomizu")}${stop("22741", "Shinjuku")}</Property></Edge></RouteInfo></Route></Feature>")
    }

    @After
    fun tearDown() = path.close()

    /** Transit's menu opens the settings, whose pass row, once the pass has arrived, opens the edit screen. */
    private fun openEdit(): Pair<SettingActivity, SearchResultSyrorexEditActivity> {
        val settings = path.openSettings()
        path.idleUntil { settings.hasSyrorex }
        assertEquals(settings.getString(R.string.syrorex_set_label), settings.binding.syrorexStatus.text.toString())
        settings.binding.syrorexView.performClick()
        return settings to path.start(SearchResultSyrorexEditActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent)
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
        path.idleUntil { edit.isFinishing }
        assertEquals(emptyList<String>(), path.registered("commute"))
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(edit.getString(R.string.value_regist_post_type_del),
            shadowOf(edit).resultIntent.getStringExtra(edit.getString(R.string.key_method)))
        val prefs = settings.getSharedPreferences(settings.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean(settings.getString(R.string.prefs_is_set_syrorex), true))
    }

    @Test
    fun aFailedDeleteKeepsThePassAndTheScreenWithAnError() {
        val (settings, edit) = openEdit()
        val asked = CopyOnWriteArrayList<String>()
        api.serve("/registration/v1/commute") { exchange -> asked.add(exchange.requestMethod); 500 to "{}" }
        confirmDelete(edit)
        // The error message replaces the confirmation: its one button closes it.
        val closeLabel = edit.getString(R.string.error_dialog_button_close)
        fun errorShown() = (ShadowDialog.getLatestDialog() as? AlertDialog)
            ?.getButton(DialogInterface.BUTTON_POSITIVE)?.text?.toString() == closeLabel
        path.idleUntil { errorShown() }
        assertTrue(errorShown())
        assertEquals(listOf("DELETE"), asked)
        assertFalse(edit.isFinishing)
        val prefs = settings.getSharedPreferences(settings.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean(settings.getString(R.string.prefs_is_set_syrorex), false))
    }
}
