/*
 * Base activity for login screens that shows progress through a ProgressMessageHandler and reports
 * how the login ended. onCreate sets up edge-to-edge layout, creates the handler, posts the
 * loading message, maps getLoginTypeDetail() to loginEventType and may log a start event.
 * finishLogin may post an event map to SsoEvents and log the result, may show a toast, then
 * finishes. onPause, onResume and onDestroy pause, reattach or detach the shared handler.
 */
package app.sso.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.secure.CookieHelper
import jp.co.weltalin.android.customlog.R
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail
import tracking.ErrorReporter
import transit.ui.MapUtils
import cybevio.storage.DataStorage

/**
 * ログイン処理中の進捗表示とログインイベントの通知を行うActivityの基底クラス
 */
abstract class AuthorizationActivity : AppCompatActivity(), LoginCallback {

    /**
     * Set in onCreate; any message sent before that throws because the property is still
     * uninitialized.
     */
    lateinit var handler: ProgressMessageHandler

    /**
     * Activityの作成時に進捗を表示するか
     */
    val showLoadingOnCreate: Boolean = true

    /**
     * 読み込み中に表示するメッセージ
     * 既定では"読み込み中..."を表示する
     */
    open val loadingMessage: String = "読み込み中..."

    /**
     * ログインイベントのタイプ
     * zero_tap, one_tap, deeplink, promotion, another_accountのいずれかか、nullとする
     */
    var loginEventType: String? = null

    final override fun onLoadingRequested() {
        sendLoadingMessage()
    }

    lateinit var loginTracker: ErrorReporter

    /**
     * ログインが終了したことを通知する
     * ログインの成否を送信し、必要に応じてトーストを表示してActivityを終了する
     */
    fun finishLogin(success: Boolean, shouldReport: Boolean, showToast: Boolean, serviceUrl: String?) {
        // This is the same message onLoginDone sends, so the handler gets it whichever way the
        // flow ends.
        handler.sendMessage(handler.obtainMessage(2))
        if (shouldReport) {
            val result = if (success) "success" else "failure"
            val loginTypeDetail = getLoginTypeDetail()
            // A success with a serviceUrl becomes onLoginSuccessForWebView carrying that URL, a
            // success without one becomes onLoginSuccess, and any failure becomes onLoginFailure.
            val message = if (success) {
                if (serviceUrl != null) {
                    MapUtils.mapOf(
                        "event" to "onLoginSuccessForWebView",
                        "login_type_detail" to loginTypeDetail,
                        "service_url" to serviceUrl,
                    )
                } else {
                    MapUtils.mapOf(
                        "event" to "onLoginSuccess",
                        "login_type_detail" to loginTypeDetail,
                    )
                }
            } else {
                MapUtils.mapOf(
                    "event" to "onLoginFailure",
                    "login_type_detail" to loginTypeDetail
                )
            }
            // postValue works off the main thread; values posted before delivery collapse to the
            // last one.
            SsoEvents.eventLiveData.postValue(message)
            // WebView向けのログイン成功ではコールバックを呼ばない
            if (success && serviceUrl == null) {
                SsoEvents.loginCallback?.onLoginDetail(loginTypeDetail)
            }
            // The local copy lets the null check smart-cast; a zero_tap login that succeeded logs
            // (login, zero_tap, success).
            val loginType = loginEventType
            if (loginType != null) {

                loginTracker.logEvent("login", loginType, result)
            }
        }

        // ログイン完了を通知する
        if (showToast && YJLoginManager.getInstance().i()) {
            // The alias of the stored current ID token names the account in the toast; a missing
            // token only logs a warning.
            val applicationContext = applicationContext
            val idToken = DataStorage.getInstance().loadCurrentIdToken(applicationContext)
            if (idToken != null) {
                val alias = idToken.alias
                Toast.makeText(applicationContext, "${alias}でログインしました", Toast.LENGTH_LONG).show()
            } else {
                Log.w("i", "failed to load idToken of the login YID")
            }
        }

        // Runs on every path, reported or not, just before finish().
        CookieHelper.flushCookies()
        finish()
    }

    /**
     * ログインに使用されたタイプを取得する
     */
    abstract fun getLoginTypeDetail(): SSOLoginTypeDetail

    /**
     * Left empty, so account-change results are ignored unless a subclass overrides this.
     */
    override fun onAccountChanged(accountId: String, changed: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bars become transparent before super.onCreate. The listener pads the root by the bar
        // insets so content stays clear of them, and returns the insets unconsumed for child
        // views.
        enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.appsso_webview_authorization)
        val insetsTarget = findViewById<View>(R.id.appsso_expandable_layout)
        ViewCompat.setOnApplyWindowInsetsListener(insetsTarget) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        handler = ProgressMessageHandler()
        handler.activity = this
        if (showLoadingOnCreate) {
            sendLoadingMessage()
        }

        // ログイントラッキング
        loginTracker = ErrorReporter(this, YJLoginManager.getInstance().e())

        // Runs inside the subclass's super.onCreate call, so it cannot rely on state the subclass
        // sets afterwards. ZERO_TAP_LOGIN and CHROME_ZERO_TAP_LOGIN both give zero_tap; other
        // unlisted types give null, which suppresses both tracker events.
        val loginType = getLoginTypeDetail()
        when (loginType) {
            SSOLoginTypeDetail.PROMOTION_LOGIN -> {
                loginEventType = "promotion"
            }
            SSOLoginTypeDetail.ZERO_TAP_LOGIN -> {
                loginEventType = "zero_tap"
            }
            SSOLoginTypeDetail.REQUEST_LOGIN -> {
                loginEventType = "one_tap"
            }
            SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN -> {
                loginEventType = "zero_tap"
            }
            SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT -> {
                loginEventType = "another_account"
            }
            SSOLoginTypeDetail.DEEP_LINK_LOGIN -> {
                loginEventType = "deeplink"
            }
            else -> {
                loginEventType = null
            }
        }

        if (shouldLogStart) {
            val eventType = loginEventType
            if (eventType != null) {

                loginTracker.logEvent("login", eventType, "start")
            }
        }
    }

    /**
     * Read at the end of onCreate, so a subclass must clear it before super.onCreate runs to skip
     * the start event.
     */
    var shouldLogStart = true

    override fun onDestroy() {
        super.onDestroy()
        // Drops the handler's reference to the destroyed activity.
        handler.activity = null
    }

    final override fun onPause() {
        super.onPause()
        handler.paused = true
    }

    override fun onResume() {
        super.onResume()
        handler.activity = this
        handler.flushPending()
    }

    final override fun onLoginDone() {
        handler.sendMessage(handler.obtainMessage(2))
    }

    /**
     * Message 1 carries loadingMessage; both onCreate and onLoadingRequested call this.
     */
    fun sendLoadingMessage() {
        handler.sendMessage(handler.obtainMessage(1, loadingMessage))
    }

}
