/*
 * Shows the sign-up page for a new account inside the login web flow. onCreate builds the sign-up
 * URI from the current AuthSession snonce and loads it through a LoginFlow. Without a snonce, it
 * starts a SharedDataGetter with callback y_2(this) instead. onKeyUp routes the back key through
 * error, account-flow and WebView history checks before default handling. Session changes and
 * login errors both end the screen through finishLogin, with differing flags.
 */
package jp.co.weltalin.cybevio.sso

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.media3.common.y_2
import app.ad.size.AuthSession
import app.ad.size.LoginUrlBuilder
import app.network.LoginUrl
import app.sso.ui.AuthorizationActivity
import app.sso.ui.LoginFlow
import app.sso.ui.SnonceValue
import jp.co.weltalin.android.customlog.R
import jp.co.weltalin.cybevio.YJLoginManager
import sharedstore.SharedDataGetter

/**
 * 新規Yahoo!ID取得用画面表示のActivityクラス
 */
open class RegisterNewAccountActivity : AuthorizationActivity() {

    private var loginWebController: LoginFlow? = null

    companion object {
        const val NO_RESULT = 0

        /**
         * 新規Yahoo!IDの作成画面のuri組み立て
         */
        @JvmStatic
        fun buildSignupUri(snonce: SnonceValue): Uri = Uri.Builder().run {
            val loginUri = LoginUrlBuilder.buildAuthorizationUri("", snonce, null).toString()
            val authenticationUri = Uri.parse("https://account.edit.weltalin.co.jp/signup")
            scheme(authenticationUri.scheme)
            authority(authenticationUri.authority)
            path(authenticationUri.path)
            appendQueryParameter(".src", "yconnectv2")
            appendQueryParameter(".last", loginUri)
            appendQueryParameter(".display", "inapp")
            appendQueryParameter("ckey", YJLoginManager.getInstance().getClientId())
            build()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val snonce = AuthSession.snonce
        if (snonce != null) {
            loginWebController = LoginFlow(this, this, "")
            // The non-null assertion holds because the field was assigned on the line above.
            loginWebController!!.loadAuthorizationPage(buildSignupUri(snonce))
        } else {
            SharedDataGetter(applicationContext).start(y_2(this), 0)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // バックキーを検出したら
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // エラー表示中ならアクティビティを終了する
            val errorView = findViewById<View>(R.id.appsso_webview_network_error)
            // Null-checked because the error view may be absent from the current layout.
            if (errorView != null && errorView.visibility == View.VISIBLE) {
                finishLogin(false, true, false, null)
                return true
            }

            // 認証フロー中のControllerが保持するWebViewのURLが新規noIDフローの中か、かつ必要なリソースの取得に失敗していない場合
            if (loginWebController?.webView?.url?.let { LoginUrl(it).isAccountFlowUrl }
                    ?: false && loginWebController?.webViewLoader?.failedUrl == null) {
                // アプリ内ブラウザに表示されたURLが新規noIDフローの画面の場合はWebViewで「戻る」を行わない
                return true
            }

            // WebViewで「戻る」を行う
            if (loginWebController?.webView?.canGoBack() == true) {
                loginWebController?.webView?.goBack()
                return true
            }
            // Reached only when back was not consumed above. It logs a cancel when loginEventType
            // is set, then lets the parent handle the key.
            loginEventType?.let { LoginUrl.logEvent("login", it, "cancel") }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onSessionChanged(isLogin: Boolean) {
        // isLogin is not consulted; every session change finishes the same way.
        finishLogin(true, true, true, null)
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail {
        return SSOLoginTypeDetail.SIGNUP
    }

    override fun onLoginError(error: YJLoginException) {
        finishLogin(false, true, false, null)
    }
}
