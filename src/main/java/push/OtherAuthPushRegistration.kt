package push

import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.PushConfig
import jp.co.weltalin.pushpf.a_2

internal class OtherAuthPushRegistration(requestId: Int) : PushRegistrationBase(requestId) {
    override fun register() {
        val context = TransitApplication.getInstance().applicationContext

        val pushConfig = PushConfig()
        // The values are the same as in the authenticated registrations, except for c.
        pushConfig.d_3 = "YOUR_PUSH_APP_ID"
        pushConfig.b = "yjtransit"
        // 非認証配信の時だけ追加/変更箇所._1
        pushConfig.c = PushConfig.AuthType.OTHER_AUTH
        pushConfig.f = PushConfig.ColoType.FIRST
        val pushManager = a_2.e
        // This follows the GuidPushRegistration sequence, but with fixed values in place of guid
        // and token. Each step is still gated separately.
        pushManager.c(context, pushConfig)

        // 非認証配信の時だけ追加/変更箇所._2
        if (pushManager.a()) {
            val pushClient = pushManager.b
            // transitidを設定
            pushClient.j("transitid")
        }

        // 非認証配信の時だけ追加/変更箇所._3
        // 購読するトピック
        if (pushManager.a()) {
            val pushClient = pushManager.b
            // "yjtransit"が設定されます
            pushClient.i("yjtransit")
        }

        // 非認証配信の時だけ追加/変更箇所._4
        if (pushManager.a()) {
            val pushClient = pushManager.b
            // アクセストークンには空文字を設定
            pushClient.h("")
        }
    }
}
