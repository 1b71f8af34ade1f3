package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Context
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.MelribexRegistBinding
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.pushpf.PushManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The way the app opens the immediate push settings (whose rows open the push days and push hours screens): Transit's
 * menu, the settings screen, its operation-info row (logged in), then the registration hub's immediate-notification
 * row. The registration API is the back end's stand-in ([LoggedInPath]); the push platform is a local server.
 */
class PushSettingsPath(api: LocalApiServer, private val push: LocalApiServer) : LoggedInPath(api) {

    /** A logged-in user with one registered line (the Marunouchi Line), and the device token that FCM handed to the push platform. */
    fun serveAndLogIn() {
        logIn()
        register("rail2", rail("102"))
        push.serve("/push/v1/usersTopicid/auth/") { 200 to """{"ResultSet":{"@totalResultsAvailable":0}}""" }
        context.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE).edit()
            .putString("consumeruri", "fcm-token-1").commit()
    }

    override fun close() {
        super.close()
        // The push platform's manager and the registration latch are process-wide.
        PushManager.INSTANCE.pushConfig = null
        PushManager.INSTANCE.context = null
        PushManager.INSTANCE.pushClient = null
        PushManager.INSTANCE.registrar = null
        PushRegistrationBase.registrationLatch = null
    }

    /** The registration hub, as the settings' operation-info row opens it. */
    fun openHub(): OthersRegistRailAndPushMelribexActivity {
        val settings = openSettings()
        settings.binding.melribexView.performClick()
        return start(OthersRegistRailAndPushMelribexActivity::class.java, shadowOf(settings).nextStartedActivity)
    }

    /** The immediate push settings, once their settings fetch has ended. */
    fun openPushSettings(): OthersPushMelribexActivity {
        val hub = openHub()
        DataBindingUtil.getBinding<MelribexRegistBinding>(hub.contentView)!!.footerLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pushSettings = start(OthersPushMelribexActivity::class.java, shadowOf(hub).nextStartedActivity)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        return pushSettings
    }
}
