package jp.co.weltalin.android.apps.transit.api.push

import app.api.client.ServiceFactory
import jp.co.weltalin.pushpf.PushManager
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * The push center's token update API (subUpdateToken), which moves the subscriptions of an old
 * consumer uri to the current one. The host is the one the initialized push client uses.
 */
class PushSubUpdateToken : ServiceFactory() {

    interface AuthService {
        @PUT("push/v1/subUpdateToken/auth/")
        fun putAuth(@Body body: RequestBody): Call<Unit>
    }

    interface OtherAuthService {
        @PUT("push/v1/subUpdateToken/otherauth/")
        fun putOtherAuth(@Body body: RequestBody): Call<Unit>
    }

    private val baseUrl: String
        get() = "https://" + PushManager.INSTANCE.pushClient.subscriptionHost + "/"

    /** Sent with the login token, refreshed once when the server rejects it. */
    val authService: AuthService by lazy {
        createService(AuthService::class.java, true, true, baseUrl)
    }

    val otherAuthService: OtherAuthService by lazy {
        createService(OtherAuthService::class.java, false, true, baseUrl)
    }
}
