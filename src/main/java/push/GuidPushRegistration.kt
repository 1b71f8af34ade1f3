/*
 * Configures the push SDK for authenticated delivery tied to a GUID. register initializes the
 * shared PushManager, then, only if initialization succeeded, sets the user id type "guid", the
 * given guid as user id and the access token from the session client.
 */
package push

import ci.Token2
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.PushConfig
import jp.co.weltalin.pushpf.PushManager

class GuidPushRegistration(token: Token2?, guid: String?, requestId: Int = 0) : PushRegistrationBase(token, guid) {
    override fun register() {
        val context = TransitApplication.getInstance().applicationContext
        // Push SDKを初期化する
        val pushConfig = PushConfig()
        // アプリに対してpush配信時の認証するための文字列（明示されたした文字列で良い）
        pushConfig.appId = "YOUR_PUSH_APP_ID"
        // PushCenterでクライアントのユーザーを識別するためのID
        pushConfig.prodId = "yjtransit"
        // 認証タイプ
        pushConfig.authType = PushConfig.AuthType.AUTH
        // PushCenter接続時のRoute
        pushConfig.coloType = PushConfig.ColoType.FIRST
        val pushManager = PushManager.INSTANCE
        pushManager.initialize(context, pushConfig)

        // guidを設定する
        if (pushManager.isInitialized()) {
            val pushClient = pushManager.pushClient
            pushClient.setUserIdType("guid")
        }

        if (pushManager.isInitialized()) {
            val pushClient = pushManager.pushClient
            // 購読するトピック
            pushClient.setUserId(guid)
        }

        // トークンを設定する
        val accessToken: String? = sessionClient?.accessToken
        // A null sessionClient yields a null token, which is passed on as is; like the setters
        // above, this is skipped when the manager is not initialized.
        if (pushManager.isInitialized()) {
            val pushClient = pushManager.pushClient
            pushClient.setAccessToken(accessToken)
        }
    }
}
