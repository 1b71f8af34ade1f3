/*
 * Stand-in for the login SDK's login screen, which has the login server issue a refresh token. It
 * runs the program's own login flow (LoginFlow): the authorization page in a WebView with the
 * snonce the apps share, then the code-for-token exchange, which stores the tokens in the SDK's
 * newer store (DataStorage). The app reads the login through YJLoginManager's DataManager, so the
 * screen hands the login over to it before it closes. A failed login closes it as cancelled.
 */
package jp.co.weltalin.cybevio.sso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.sso.ui.AuthorizationActivity
import app.sso.ui.LoginFlow
import cybevio.storage.DataStorage
import jp.co.weltalin.cybevio.core.oauth2.BearerToken
import jp.co.weltalin.cybevio.data.DataManager

class IssueRefreshTokenActivity : AuthorizationActivity() {

    object IntentFactory {
        @JvmStatic
        fun create(context: Context, done: String?, from: String, isFromWeb: Boolean): Intent =
            Intent(context, IssueRefreshTokenActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginFlow(this, this, "login").authorize()
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail = SSOLoginTypeDetail.CYBEVIO_LOGIN

    override fun onSessionChanged(loggedIn: Boolean) {
        val storage = DataStorage.getInstance()
        val yid = storage.loadLoginYid(this)
        val token = yid?.let { storage.loadAccessTokenForYid(this, it) }
        if (token != null) {
            val dataManager = DataManager.getInstance()
            dataManager.saveLoginYID(this, yid)
            dataManager.saveAccessToken(this, BearerToken(token.accessToken, token.expiration, token.refreshToken))
            dataManager.saveIdTokenString(this, storage.loadCurrentIdTokenString(this))
            setResult(RESULT_OK)
        }
        finishLogin(token != null, true, true, null)
    }

    override fun onLoginError(exception: YJLoginException) {
        finishLogin(false, true, false, null)
    }
}
