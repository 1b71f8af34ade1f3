/*
 * Stand-in for the login SDK's login screen, which has the login server issue a refresh token. It
 * runs the program's own login flow (LoginFlow): the authorization page in a WebView with the
 * snonce the apps share, then the code-for-token exchange, which stores the tokens in the SDK's
 * newer store (DataStorage), where YJLoginManager reads it. A failed login closes it as cancelled.
 */
package jp.co.weltalin.cybevio.sso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.sso.ui.AuthorizationActivity
import app.sso.ui.LoginFlow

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
        setResult(RESULT_OK)
        finishLogin(true, true, true, null)
    }

    override fun onLoginError(exception: YJLoginException) {
        finishLogin(false, true, false, null)
    }
}
