/*
 * Configures the push SDK for delivery without a user login: register initializes the shared
 * PushManager with OTHER_AUTH, then sets user id type "transitid", user id "yjtransit" and an
 * empty access token.
 */
package push

import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.PushConfig
import jp.co.weltalin.pushpf.PushManager

internal class OtherAuthPushRegistration(requestId: Int) : PushRegistrationBase() {
    override fun register() {
        val context = TransitApplication.getInstance().applicationContext

        val pushConfig = PushConfig()
        pushConfig.appId = "YOUR_PUSH_APP_ID"
        pushConfig.prodId = "yjtransit"
        // 非認証配信の時だけ追加/変更箇所._1
        pushConfig.authType = PushConfig.AuthType.OTHER_AUTH
        pushConfig.coloType = PushConfig.ColoType.FIRST
        val pushManager = PushManager.INSTANCE
        pushManager.initialize(context, pushConfig)

        // 非認証配信の時だけ追加/変更箇所._2
        if (pushManager.isInitialized()) {
            val pushClient = pushManager.pushClient
            // transitidを設定
            pushClient.setUserIdType("transitid")
        }

        // 非認証配信の時だけ追加/変更箇所._3
        // 購読するトピック
        if (pushManager.isInitialized()) {
            val pushClient = pushManager.pushClient
            // "yjtransit"が設定されます
            pushClient.setUserId("yjtransit")
        }

        // 非認証配信の時だけ追加/変更箇所._4
        if (pushManager.isInitialized()) {
            val pushClient = pushManager.pushClient
            // アクセストークンには空文字を設定
            pushClient.setAccessToken("")
        }
    }
}
