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
import androidx.databinding.DataBindingUtil
import app.databinding.MelribexRegistBinding
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.PushManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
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
 * The registered lines' edit screen, as the program opens it for a logged-in user (Transit's menu, the settings'
 * operation-info row, then the registration hub's line row): it lists the lines that the registration API (a local
 * server here) holds, and deleting the checked ones keeps only the others registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class OthersEditRailActivityTest {

    @get:Rule
    val api = LocalApiServer()

    /** The push platform, which the hub asks for the user's topics. */
    @get:Rule
    val push = LocalApiServer("push.server")

    /** Each replacing request's XML body. */
    private val replaced = CopyOnWriteArrayList<String>()
    private val started = ArrayList<ActivityController<*>>()

    private fun rail(name: String, code: String) =
        """{"Name":"$name","Invalid":0,"Property":{"Detail":{"RailCode":"$code","RailRangeCode":"1"}}}"""

    @Before
    fun setUp() {
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
        api.serve("/registration/v1/rail2") { exchange ->
            if (exchange.requestMethod == "PUT") {
                replaced.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            }
            200 to """{"feature":[${rail("Tokaido Express", "101")},${rail("Tohoku Express", "102")}]}"""
        }
    }

    @After
    fun tearDown() {
        started.reversed().forEach { it.pause().stop().destroy() }
        // The push platform's manager and the registration latch are process-wide.
        PushManager.INSTANCE.pushConfig = null
        PushManager.INSTANCE.context = null
        PushManager.INSTANCE.pushClient = null
        PushManager.INSTANCE.registrar = null
        PushRegistrationBase.registrationLatch = null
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
    fun deletingACheckedLineKeepsOnlyTheOtherRegistered() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN))
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
        settings.binding.melribexView.performClick()
        val hub = start(OthersRegistRailAndPushMelribexActivity::class.java, shadowOf(settings).nextStartedActivity)
        DataBindingUtil.getBinding<MelribexRegistBinding>(hub.contentView)!!.dateView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(hub).nextStartedActivity
        assertEquals(OthersEditRailActivity::class.java.name, opened.component!!.className)
        val activity = start(OthersEditRailActivity::class.java, opened)
        val list = activity.binding.railList
        idleUntil { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Tokaido Express", "Tohoku Express"), rows.map { it.findViewById<TextView>(R.id.item_text).text.toString() })

        rows[0].findViewById<CheckBox>(R.id.item_check).performClick()
        activity.binding.cancelButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { replaced.isNotEmpty() && shadowOf(activity).resultCode == Activity.RESULT_OK }

        val xml = replaced.single()
        assertTrue(xml.contains("<RailCode>102</RailCode>"))
        assertFalse(xml.contains("<RailCode>101</RailCode>"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
