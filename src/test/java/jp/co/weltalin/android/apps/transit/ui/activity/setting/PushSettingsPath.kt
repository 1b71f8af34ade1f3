package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.MelribexRegistBinding
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.pushpf.PushManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The way the app opens the immediate push settings (whose rows open the push days and push hours screens): Transit's
 * menu, the settings screen, its operation-info row (logged in), then the registration hub's immediate-notification
 * row. The registration API and the push platform are local servers.
 */
class PushSettingsPath(private val api: LocalApiServer, private val push: LocalApiServer) {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val started = ArrayList<ActivityController<*>>()

    /** A logged-in user with one registered line, and the device token that FCM handed to the push platform. */
    fun serveAndLogIn() {
        api.serve("/registration/v1/rail2") {
            200 to """{"feature":[{"Name":"Tohoku Express","Invalid":0,"Property":{"Detail":{"RailCode":"102","RailRangeCode":"1"}}}]}"""
        }
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        StartProgram.installProviders(context)
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
        context.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE).edit()
            .putString("consumeruri", "fcm-token-1").commit()
    }

    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        // The push platform's manager and the registration latch are process-wide.
        PushManager.INSTANCE.pushConfig = null
        PushManager.INSTANCE.context = null
        PushManager.INSTANCE.pushClient = null
        PushManager.INSTANCE.registrar = null
        PushRegistrationBase.registrationLatch = null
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

    /** The immediate push settings, once their settings fetch has ended. */
    fun openPushSettings(): OthersPushMelribexActivity {
        val transit = start(Transit::class.java, Intent(Intent.ACTION_MAIN).setClass(context, Transit::class.java))
        shadowOf(transit).clickMenuItem(R.id.action_settings)
        val settings = start(SettingActivity::class.java, shadowOf(transit).nextStartedActivity)
        settings.binding.melribexView.performClick()
        val hub = start(OthersRegistRailAndPushMelribexActivity::class.java, shadowOf(settings).nextStartedActivity)
        DataBindingUtil.getBinding<MelribexRegistBinding>(hub.contentView)!!.footerLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pushSettings = start(OthersPushMelribexActivity::class.java, shadowOf(hub).nextStartedActivity)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        return pushSettings
    }
}
