package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * The registered stations' edit screen, as the settings' station row opens it for a logged-in user: it lists the
 * stations that the registration API (a local server here) holds, and the add button registers the station that the
 * station search returns, then closes with RESULT_OK; an error answer shows its message and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersEditStationActivityTest {

    @get:Rule
    val api = LocalApiServer()

    /** Each adding request's XML body. */
    private val added = CopyOnWriteArrayList<String>()
    private val started = ArrayList<ActivityController<*>>()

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

    /** The screen as the settings' station row opens it for a logged-in user, once it lists the registered station. */
    private fun openFromSettings(): OthersEditStationActivity {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN))
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
        settings.binding.stationEditView.performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(OthersEditStationActivity::class.java.name, opened.component!!.className)
        val activity = start(OthersEditStationActivity::class.java, opened)
        val list = activity.binding.registList
        idleUntil { list.childCount == 1 }
        assertEquals("Shinagawa", list.getChildAt(0).findViewById<TextView>(R.id.item_text).text.toString())
        return activity
    }

    /** Taps the add button and hands the station search's answer back. */
    private fun add(activity: OthersEditStationActivity, name: String) {
        activity.binding.registButton.performClick()
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InputSearch::class.java.name, search.intent.component!!.className)
        val picked = StationData().apply { this.name = name }
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra(activity.getString(R.string.key_station), picked))
    }

    @Test
    fun theAddButtonRegistersTheStationTheSearchReturns() {
        serve("""{"feature":[]}""")
        val activity = openFromSettings()

        add(activity, "Harbor")
        idleUntil { activity.isFinishing }

        assertTrue(added.single().contains("<Name>Harbor</Name>"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** The API's over-limit code: its own message, and the screen closes with the message, the change unsaved. */
    @Test
    fun anOverLimitAnswerShowsItsMessageAndClosesWithTheMessage() {
        serve("""{"ResultInfo":{"Status":3400002}}""")
        val activity = openFromSettings()

        // The app's start may have shown a dialog of its own.
        val earlier = ShadowDialog.getLatestDialog()
        add(activity, "Harbor")
        idleUntil { ShadowDialog.getLatestDialog() !== earlier }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains(activity.getString(R.string.err_msg_cant_post_over_sta)))
        assertFalse(activity.isFinishing)

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    /** The registration API: the registered station on reads, [postAnswer] to an added one. */
    private fun serve(postAnswer: String) {
        api.serve("/registration/v1/station") { exchange ->
            if (exchange.requestMethod == "POST") {
                added.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                200 to postAnswer
            } else {
                200 to """{"feature":[{"Name":"Shinagawa","Invalid":0}]}"""
            }
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
