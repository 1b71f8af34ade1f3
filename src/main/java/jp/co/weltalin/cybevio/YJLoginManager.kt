package jp.co.weltalin.cybevio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.sso.ui.CustomizeViewConfig
import app.sso.ui.EmptySsoListener
import app.sso.ui.SsoEvents
import ci.Token2
import cybevio.storage.DataStorage
import jp.co.weltalin.cybevio.core.http.HttpHeaders
import jp.co.weltalin.cybevio.core.http.HttpParameters
import jp.co.weltalin.cybevio.core.http.YHttpClient
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException
import jp.co.weltalin.cybevio.core.oidc.UserInfoObject
import jp.co.weltalin.cybevio.core.util.TokenUtil
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.cybevio.sso.AppLoginDataStorage
import jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity
import jp.co.weltalin.cybevio.sso.TokenChecker
import jp.co.weltalin.cybevio.sso.YTcookieChecker
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Front class of the login SDK: the app's registration at the login server, the login state and
 * tokens that the login flow's DataStorage keeps (or, where it holds no login, the older DataManager), the intents of the login screen and the listener told of login
 * and logout. Short names (e(), m(), o() ...) stand beside the plain ones because callers use both.
 */
class YJLoginManager private constructor() {

    private var snonce: String? = null

    /** The view the login promotion screen shows, set by x(). */
    @JvmField
    var promotionViewConfig: CustomizeViewConfig? = null

    /** The view the two-step (deep link) login screen shows, set by y(). */
    @JvmField
    var deepLinkViewConfig: CustomizeViewConfig? = null

    /** Login and logout events of the SDK, each a map with an "event" key. */
    @Suppress("UNCHECKED_CAST")
    val liveData: LiveData<Map<String, Any?>>
        get() = SsoEvents.eventLiveData as LiveData<Map<String, Any?>>

    fun getClientId(): String = CLIENT_ID

    fun e(): String = getClientId()

    /** The redirect URI the authorization server sends the result to. */
    fun getCustomUriScheme(): String = CUSTOM_URI_SCHEME

    fun f(): String = getCustomUriScheme()

    /** The zero-tap login's names for the client id and the redirect URI. */
    fun getLoginId(): String = getClientId()

    fun getLoginType(): String = getCustomUriScheme()

    fun getScope(): String = SCOPE

    fun j(): String = getScope()

    /** Whether the authorization request asks for carrier authentication (c_auth). */
    fun getCarrierLogin(): Boolean = false

    fun d(): Boolean = getCarrierLogin()

    /** Whether zero-tap login goes on in Chrome when no other app shares a token; the app doesn't. */
    fun isChromeLoginEnabled(): Boolean = false

    /** Whether a finished login shows a toast with the account's name. */
    fun getNotifyLogin(): Boolean = true

    fun i(): Boolean = getNotifyLogin()

    fun getSnonce(): String? = snonce

    fun setSnonce(snonce: String?) {
        this.snonce = snonce
    }

    /** Forgets the snonce, so the next login (zero-tap) takes the one shared by other apps. */
    fun c() {
        snonce = null
    }

    fun x(config: CustomizeViewConfig?) {
        promotionViewConfig = config
    }

    fun y(config: CustomizeViewConfig?) {
        deepLinkViewConfig = config
    }

    /**
     * The login screen, as the promotion set by x() shows it. The showing's time is kept where Transit reads it
     * (login_promotion_dialog_display_time): the next promotion waits five days from it.
     */
    fun l(activity: Activity): Intent {
        AppLoginDataStorage(activity).saveLoginPromotionDialogDisplayTime(System.currentTimeMillis().toString())
        return m(activity)
    }

    /** The login screen for a login page that a WebView was about to open. */
    fun h(activity: Activity, url: String): Intent = createLoginIntent(activity, url)

    /** Whether the stored access token has passed its expiry (false when none is stored), as TokenChecker rules. */
    fun isAccessTokenExpired(context: Context): Boolean = loadToken(context)?.let { it.expiration < System.currentTimeMillis() / 1000 } ?: false

    fun loadAccessToken(context: Context): String? = loadToken(context)?.accessToken

    /** The login account's token: the one the login flow stored in DataStorage, else the older DataManager's. */
    private fun loadToken(context: Context): BearerToken? = DataStorage.getInstance().loadCurrentAccessToken(context)
        ?.let { BearerToken(it.accessToken, it.expiration, it.refreshToken) } ?: DataManager.getInstance().loadAccessToken(context)

    /** The ID token of the logged-in account, as the server issued it. */
    fun loadIdToken(context: Context): String? =
        DataStorage.getInstance().loadCurrentIdTokenString(context) ?: DataManager.getInstance().loadIdTokenString(context)

    /**
     * Trades the stored refresh token for a new access token at the token endpoint and stores it.
     * Errors of the server come as RefreshTokenException; invalid_grant means logging in again.
     */
    @Throws(RefreshTokenException::class)
    fun refreshAccessToken(context: Context) {
        val dataManager = DataManager.getInstance()
        val storage = DataStorage.getInstance()
        val yid = storage.loadLoginYid(context)
        val token = loadToken(context)
        val refreshToken = token?.refreshToken
        if (refreshToken.isNullOrEmpty()) {
            throw RefreshTokenException("invalid_grant", "Refresh token is not found. Please login.")
        }
        val params = HttpParameters()
        params["grant_type"] = "refresh_token"
        params["refresh_token"] = refreshToken
        params["client_id"] = getClientId()
        val headers = HttpHeaders()
        val httpClient = YHttpClient()
        try {
            httpClient.requestPost(CybeVioEndpoint.TOKEN_ENDPOINT_URL, params, headers)
        } catch (e: IOException) {
            throw RefreshTokenException("network_error", "Network error has occurred.")
        }
        val json = try {
            JSONObject(httpClient.responseBody ?: "")
        } catch (e: JSONException) {
            throw RefreshTokenException("system_error", "Response body is not JSON format.")
        }
        if (httpClient.statusCode != 200) {
            throw RefreshTokenException(json.optString("error", "system_error"),
                json.optString("error_description"), json.optString("error_code"))
        }
        val expiration = TokenUtil().createAccessTokenExp(json.optLong("expires_in"))
        val newRefreshToken = json.optString("refresh_token").ifEmpty { refreshToken }
        if (yid != null && storage.loadAccessTokenForYid(context, yid) != null) {
            storage.saveAccessToken(context, yid, Token2(expiration, json.getString("access_token"), newRefreshToken))
        } else {
            dataManager.saveAccessToken(context, BearerToken(json.getString("access_token"), expiration, newRefreshToken))
        }
    }

    @Throws(RefreshTokenException::class)
    fun u(context: Context) = refreshAccessToken(context)

    companion object {
        /** Version of the SDK, sent to the login server with each request. */
        private const val VERSION = "7.3.0"
        private const val CLIENT_ID = "transit-app"
        private const val CUSTOM_URI_SCHEME = "yjtransit-login:/"
        private const val SCOPE = "openid profile"

        @JvmField
        val a = 0

        private val instance = YJLoginManager()

        @JvmStatic
        fun getInstance(): YJLoginManager = instance

        @JvmStatic
        fun getVersion(): String = VERSION

        /** The login screen. */
        @JvmStatic
        fun m(activity: Activity): Intent = IssueRefreshTokenActivity.IntentFactory.create(activity, null, "login", false)

        /** The login screen opening the given authorization or login page. */
        @JvmStatic
        fun createLoginIntent(activity: Activity, url: String): Intent = m(activity).putExtra("authUri", url)

        /** Logged in: an access token of the login account is stored. */
        @JvmStatic
        fun isLoggedIn(context: Context): Boolean = instance.loadAccessToken(context) != null

        @JvmStatic
        fun checkLoggedIn(context: Context): Boolean = isLoggedIn(context)

        @JvmStatic
        fun o(context: Context): Boolean = isLoggedIn(context)

        /** Whether the ID token of the login account is stored and not expired. */
        @JvmStatic
        fun isValidIdToken(context: Context): Boolean =
            !TokenChecker.isIdTokenExpired(context, System.currentTimeMillis() / 1000)

        /** Whether the browser holds the login cookies a cookie login can start from. */
        @JvmStatic
        fun p(context: Context): Boolean = YTcookieChecker.hasYTcookie(context)

        fun loadAccessToken(context: Context): String? = instance.loadAccessToken(context)

        @JvmStatic
        fun q(context: Context): String? = instance.loadAccessToken(context)

        /** The login account's user info, from the store that holds the login (as loadToken reads it). */
        @JvmStatic
        fun r(context: Context): UserInfoObject? {
            val yid = storageLoginYid(context) ?: return DataManager.getInstance().loadUserInfo(context)
            return DataStorage.getInstance().loadUserInfo(context, yid)
        }

        @JvmStatic
        fun v(context: Context, userInfo: UserInfoObject?) {
            val yid = storageLoginYid(context)
            if (yid == null) {
                DataManager.getInstance().saveUserInfo(context, userInfo)
            } else if (userInfo != null) {
                DataStorage.getInstance().saveUserInfo(context, yid, userInfo)
            }
        }

        /** The login flow's DataStorage account when it holds the login's token, else null (the older DataManager's). */
        private fun storageLoginYid(context: Context): String? {
            val storage = DataStorage.getInstance()
            return storage.loadLoginYid(context)?.takeIf { storage.loadAccessTokenForYid(context, it) != null }
        }

        /** Sets the listener told of the next login, cancel, cookie error or logout. */
        @JvmStatic
        fun w(listener: EmptySsoListener?) {
            SsoEvents.loginCallback = listener
        }

        /** Logs out on this device: the login account's tokens and user data are deleted from both stores. */
        @JvmStatic
        fun b(context: Context) {
            val storage = DataStorage.getInstance()
            storage.loadLoginYid(context)?.let {
                storage.clearAccountData(context, it)
                storage.deleteLoginYid(context, it)
            }
            val dataManager = DataManager.getInstance()
            val yid = dataManager.loadLoginYID(context)
            if (!TextUtils.isEmpty(yid)) {
                TokenUtil.deleteToken(context, yid)
                dataManager.deleteLoginYID(context, yid)
            }
        }
    }
}
