/*
 * Shows an account page for managing passkeys inside a WebView, and only for a logged-in user.
 * onCreate checks login and records the current login ID. It then configures the WebView and,
 * where the WebView supports web message listeners, registers a PasskeyWebListener under a
 * JavaScript interface name limited to its allowed origins. showErrorView swaps the WebView for an
 * error panel. finish compares the stored login ID with the one captured at start and returns the
 * comparison as a result extra.
 */
package jp.co.weltalin.cybevio.sso

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.coroutineScope
import androidx.media3.common.s_2
import androidx.media3.common.t_2
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.secure.CookieHelper
import cybevio.storage.DataStorage
import app.sso.databinding.PasskeyManagementBinding
import app.sso.error.ErrorReporter
import app.sso.ui.ConsoleLogClient
import app.sso.ui.PasskeyCloseListener
import app.sso.ui.WebViewLifecycleObserver
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.ActionClickListener
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.fido.PasskeyHandlerImpl
import jp.co.weltalin.cybevio.sso.fido.PasskeyWebListener

/**
 * パスキー一覧・登録機能向けに、Yahoo!IDサービス内にあるパスキー情報設定ページ(https://account.edit.weltalin.co.jp/authdevice)を表示します。
 */
class PasskeyManagementActivity : AppCompatActivity() {

    companion object {
        const val NO_FLAGS = 0
    }

    private val loginManager: YJLoginManager = YJLoginManager.getInstance()
    lateinit var binding: PasskeyManagementBinding
    var webListener: PasskeyWebListener? = null
    /**
     * Captured once in onCreate for finish to compare against. It stays null when onCreate exits
     * early for a logged-out user.
     */
    private var initialLoginId: String? = null
    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires. The callback is s_2(this, 4).
     */
    val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        s_2(this, 4),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // EdgeToEdgeモードを設定
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { false },
        )

        super.onCreate(savedInstanceState)

        // ログイン済みの状態で当画面を開くようにする
        if (!YJLoginManager.isLoggedIn(this)) {
            val message: String = getString(R.string.appsso_error_message_need_login)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // Calling finish inside onCreate skips onStart and onResume, so onResume never touches
            // the uninitialized binding. The overridden finish still sets the result.
            return finish()
        }
        initialLoginId = DataStorage.getInstance().loadLoginYid(applicationContext)

        binding = PasskeyManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        CookieHelper.enableCookies(binding.webView)
        val webView = binding.webView
        // Without WEB_MESSAGE_LISTENER support the page loads with no passkey bridge and
        // webListener stays null.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            val errorReporter = ErrorReporter(this, loginManager.getClientId())
            val handler = PasskeyHandlerImpl(this)
            val listener = PasskeyWebListener(lifecycle.coroutineScope, handler, errorReporter)
            // Registered before loadUrl so the interface object is injected into the page's frames
            // whose origin matches the rules.
            WebViewCompat.addWebMessageListener(
                webView,
                "__webauthn_interface__",
                PasskeyWebListener.allowedOriginRules,
                listener,
            )
            webListener = listener
            lifecycle.addObserver(WebViewLifecycleObserver(webView))
        }
        webView.apply {
            scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            setInitialScale(100)
            webViewClient = PasskeyWebViewClient(this@PasskeyManagementActivity)
            webChromeClient = ConsoleLogClient()

            loadUrl("https://account.edit.weltalin.co.jp/authdevice?.display=inapp")
        }

        // WindowInset対応
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, t_2(this))
    }

    /**
     * Hides the WebView and fills the error panel. The description shows only when detailRes is
     * non-null, and the button shows only when showButton is true. Each call sets both click
     * listeners again, replacing earlier ones.
     */
    fun showErrorView(
        @StringRes messageRes: Int,
        @StringRes detailRes: Int? = null,
        showButton: Boolean,
    ) {
        binding.container.setBackgroundResource(R.color.appsso_light_gray)
        binding.webView.visibility = View.GONE
        binding.webViewError.visibility = View.VISIBLE
        binding.errorTitle.setText(messageRes)
        if (detailRes != null) {
            binding.errorDescription.setText(detailRes)
            binding.errorDescription.visibility = View.VISIBLE
        } else {
            binding.errorDescription.visibility = View.GONE
        }
        binding.errorButton.visibility = if (showButton) View.VISIBLE else View.GONE
        binding.errorButton.setOnClickListener(ActionClickListener(this, 1))
        binding.webViewBackLink.setOnClickListener(PasskeyCloseListener(this))
    }

    /**
     * Always reports RESULT_OK. The extra is true when the stored login ID now differs from the
     * captured one. For example, a logout that turns a stored ID into null sets it to true.
     */
    override fun finish() {
        val resultIntent = Intent()
        resultIntent.putExtra(
            "jp.co.weltalin.cybevio.EXTRA_IS_CHANGED_LOGIN_STATUS",
            initialLoginId != DataStorage.getInstance().loadLoginYid(applicationContext),
        )
        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        // WebView timers are process-wide, so this resumes JavaScript timers for every WebView in
        // the app, not only this one.
        binding.webView.resumeTimers()
    }
}
