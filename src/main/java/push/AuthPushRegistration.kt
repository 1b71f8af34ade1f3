package push

import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.fcm.ConvertChainCallback
import jp.co.weltalin.android.apps.transit.fcm.DeletePushCallback
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.apps.transit.fcm.TopicsSetCallback
import jp.co.weltalin.pushpf.PushConfig
import jp.co.weltalin.pushpf.PushManager

internal class AuthPushRegistration(requestId: Int) : PushRegistrationBase() {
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
        // Unlike GuidPushRegistration, only the configuration is applied here and no client values
        // are set afterwards.
        PushManager.INSTANCE.initialize(context, pushConfig)
    }

    /**
     * Unsubscribes the topic patterns in one request, once the previous push request has ended; runs
     * on the caller's thread and reports through listener.
     */
    fun unsubscribe(topics: Set<String>, listener: DeletePushCallback) {
        synchronized(registrationLock) {
            awaitAndResetLatch()
            register()
            convertRegistrationId(true, ConvertChainCallback(this, TopicsSetCallback(this, listener, topics)))
        }
    }
}
