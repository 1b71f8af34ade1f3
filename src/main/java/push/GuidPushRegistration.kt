package push

import ci.Token2
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.PushConfig
import jp.co.weltalin.pushpf.a_2

internal class GuidPushRegistration(token: Token2?, guid: String) : PushRegistrationBase(token, guid) {
    override fun register() {
        val context = TransitApplication.getInstance().applicationContext
        // Push SDKを初期化する
        val pushConfig = PushConfig()
        // アプリに対してpush配信時の認証するための文字列（明示されたした文字列で良い）
        pushConfig.d_3 = "YOUR_PUSH_APP_ID"
        // PushCenterでクライアントのユーザーを識別するためのID
        pushConfig.b = "yjtransit"
        // 認証タイプ
        pushConfig.c = PushConfig.AuthType.AUTH
        // PushCenter接続時のRoute
        pushConfig.f = PushConfig.ColoType.FIRST
        // The configuration is applied before the steps below. Each of those steps re-checks a()
        // and reads b again on its own.
        val pushManager = a_2.e
        pushManager.c(context, pushConfig)

        // guidを設定する
        if (pushManager.a()) {
            val pushClient = pushManager.b
            pushClient.j("guid")
        }

        if (pushManager.a()) {
            val pushClient = pushManager.b
            // 購読するトピック
            pushClient.i(guid)
        }

        // トークンを設定する
        val accessToken: String? = token?.accessToken
        // accessToken is null when token is null, and it is passed on as null.
        if (pushManager.a()) {
            val pushClient = pushManager.b
            pushClient.h(accessToken)
        }
    }
}
