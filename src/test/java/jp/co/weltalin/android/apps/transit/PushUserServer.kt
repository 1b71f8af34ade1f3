package jp.co.weltalin.android.apps.transit

import android.content.Context
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.pushpf.PushManager
import org.robolectric.RuntimeEnvironment
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tests' rule for the push platform and its user: the platform on a local server (through the setting push.server)
 * that keeps each subscription request, a logged-in user ALICE, and the device token that FCM handed to the
 * platform. After each test it resets the platform's manager and the registration latch, which are process-wide.
 */
class PushUserServer : LocalApiServer("push.server") {

    /** Each subscription request's form parameters, with its Authorization header under "auth". */
    val subscriptions = CopyOnWriteArrayList<Map<String, String>>()

    override fun before() {
        super.before()
        serve("/push/v1/sub/auth/") { exchange ->
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&")
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            subscriptions.add(form + ("auth" to exchange.requestHeaders.getFirst("Authorization")))
            200 to "{}"
        }
        val context = RuntimeEnvironment.getApplication()
        DataManager.getInstance().saveLoginYID(context, "ALICE")
        DataManager.getInstance().saveAccessToken(context, BearerToken("token", System.currentTimeMillis() / 1000 + 3600, "refresh"))
        DataManager.getInstance().saveUserInfo(context, UserInfoObject("ALICE"))
        context.getSharedPreferences("pushpf_registration", Context.MODE_PRIVATE).edit()
            .putString("consumeruri", "fcm-token-1").commit()
    }

    override fun after() {
        PushManager.INSTANCE.pushConfig = null
        PushManager.INSTANCE.context = null
        PushManager.INSTANCE.pushClient = null
        PushManager.INSTANCE.registrar = null
        PushRegistrationBase.registrationLatch = null
        super.after()
    }
}
