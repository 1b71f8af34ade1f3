package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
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
 * The registered bus stops' edit screen, as the settings' bus row opens it for a logged-in user: it lists the stops
 * that the registration API (a local server here) holds, and deleting the checked ones keeps only the others
 * registered, then closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersEditBusActivityTest {

    @get:Rule
    val api = LocalApiServer()

    /** Each replacing request's XML body. */
    private val replaced = CopyOnWriteArrayList<String>()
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

    @Test
    fun deletingACheckedStopKeepsOnlyTheOtherRegistered() {
        api.serve("/registration/v1/bus") { exchange ->
            if (exchange.requestMethod == "PUT") {
                replaced.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            }
            200 to """{"feature":[{"id":"b-11","Name":"City Hall","Invalid":0},{"id":"b-12","Name":"Harbor Gate","Invalid":0}]}"""
        }
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN))
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
        settings.binding.busEditView.performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(OthersEditBusActivity::class.java.name, opened.component!!.className)
        val activity = start(OthersEditBusActivity::class.java, opened)
        val list = activity.binding.busList
        idleUntil { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("City Hall", "Harbor Gate"), rows.map { it.findViewById<TextView>(R.id.item_text).text.toString() })

        rows[0].findViewById<CheckBox>(R.id.item_check).performClick()
        activity.binding.confirmButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }

        val xml = replaced.single()
        assertTrue(xml.contains("<Id>b-12</Id>"))
        assertFalse(xml.contains("<Id>b-11</Id>"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
