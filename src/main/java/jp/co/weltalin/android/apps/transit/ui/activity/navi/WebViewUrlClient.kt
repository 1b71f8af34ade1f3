/*
 * Decides, for each link the web view tries to open, whether it loads in place, goes to another
 * screen or app, or is blocked. shouldOverrideUrlLoading tries its rules in a fixed order and
 * stops at the first that applies; false lets the web view load the page, and true means it was
 * handled or dropped here. onPageFinished copies the page title into the action bar.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.AppUtil
import jp.co.weltalin.android.apps.transit.util.IntentResolutionUtil
import jp.co.weltalin.android.apps.transit.util.UrlDomainValidator
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.RegisterNewAccountActivity
import jp.co.weltalin.cybevio.sso.logout.ShowLogoutDialogActivity

import app.network.LoginUrl

/**
 * Webブラウザクライアント.
 *
 * shouldOverrideUrlLoadingで、URLチェックを行う
 *
 */
internal class WebViewUrlClient(private val activity: WebViewActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView, url: String) {
        activity.supportActionBar!!.title = activity.webView!!.title
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val uri = Uri.parse(url)

        // 新規会員登録処理
        if (Regex("https://account.edit.weltalin.co.jp/registration.*").matches(url)) {

            // Loading stops and the query parameters are stored on the activity before the
            // registration screen starts; returning true keeps the web view off that URL.
            activity.webView!!.stopLoading()

            // URLのパラメータを保持する
            val extras = WebViewActivity.parseQueryParameters(url)
            WebViewActivity.setQueryParameters(activity, extras)
            activity.loginManager!!
            val context = activity.currentActivity!!
            val intent = Intent(context.applicationContext, RegisterNewAccountActivity::class.java)
            activity.currentActivity!!.startActivity(intent)
            return true
        }

        // ログインページはYJLoginManagerで開く
        if (LoginUrl(url).isLoginPage) {
            // The login manager builds the intent from the page URL, and the current activity
            // starts it.
            val intent = YJLoginManager.getInstance().h(activity.currentActivity!!, url)
            activity.currentActivity!!.startActivity(intent)
            return true
        }

        if (Regex("https://login.weltalin.co.jp/config/login.*").matches(url)) {
            val extras = WebViewActivity.parseQueryParameters(url)

            // Only a login-config URL carrying logout=1 is intercepted; any other query falls
            // through to the later rules.
            if ("1" == extras["logout"]) {
                activity.webView!!.stopLoading()

                YJLoginUtil.deleteUserInfo(activity.currentActivity)

                WebViewActivity.setQueryParameters(activity, extras)
                activity.loginManager!!
                // ログアウト確認ダイアログ
                val intent = Intent(
                    activity.currentActivity!!.applicationContext,
                    ShowLogoutDialogActivity::class.java
                )
                with(intent) {
                    // アプリ内で「別のアカウントでログイン」ボタン
                    putExtra("enableLoginAnotherAccount", true)
                }
                activity.currentActivity!!.startActivity(intent)
                return true
            }
        }

        // LINEログインの場合はLINEアプリに切り替える
        if (url.startsWith("https://access.line.me/oauth2/v2.1/login")) {
            val context = activity.currentActivity!!
            // LINEアプリが起動できるかどうかの確認
            // LINEアプリがあればLINEアプリに遷移させる
            try {
                val lineAppIntent = Intent(Intent.ACTION_VIEW, uri)
                // The app is launched only when both resolution checks pass; otherwise, or if a
                // check or the launch throws, flow goes on to the later rules.
                if (IntentResolutionUtil.hasWildcardUriFilter(
                        context,
                        lineAppIntent
                    ) &&
                    IntentResolutionUtil.hasMatchingResolveActivity(
                        context,
                        lineAppIntent
                    )
                ) {
                    // NEW_TASK with CLEAR_TASK starts the target in a fresh task, clearing any
                    // existing one, and the web view activity then finishes.
                    lineAppIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(lineAppIntent)
                    activity.finish()
                    return true
                }
            } catch (e: Exception) {
                // do nothing
            }
        }

        // LINEフェデレーション完了
        if ("yjtransit://finishFederation" == url) {
            // LINEフェデレーションが完了した時
            activity.finish()
            return true
        }

        // http/httpsで許可ドメインの場合はWebView内で表示する
        if ("http" == uri.scheme || "https" == uri.scheme) {

            // approach.weltalin.co.jp は許可ドメインとして扱わない
            val domain = uri.host
            // A page on the one excluded host skips every allow check, so as an http or https URL
            // it reaches the external-view branch below.
            if (domain != "approach.weltalin.co.jp") {

                // URL & DOMAIN check
                for (validDomain in UrlDomainValidator.TRUSTED_DOMAINS) {
                    // The first trusted domain the host matches ends the loop with false, letting
                    // the web view load the page.
                    if (UrlDomainValidator.DomainMatcher.hostMatchesDomain(
                            domain!!,
                            validDomain
                        )
                    ) {
                        return false
                    }
                }

                if (UrlDomainValidator.DomainMatcher.hostMatchesDomain(domain!!, "line.me")) {
                    return false
                }

                // The activity's allowedDomain is the last allow check, and the !! operator
                // requires it to be non-null here.
                if (UrlDomainValidator.DomainMatcher.hostMatchesDomain(domain!!, activity.allowedDomain!!)) {
                    return false // Navigate to these URLs
                }
            }
        }

        // market://, http://, https://, ytransit:// または yjtransit://スキームのハンドリング
        val scheme: String? = uri.scheme
        // Reached by http or https URLs that failed every allow check and by the custom and market
        // schemes; all are handed to another app and never load in the web view.
        if ("market" == scheme || "http" == scheme || "https" == scheme || "ytransit" == scheme || "yjtransit" == scheme) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // A missing handler is caught up front, and a launch that still fails ends in the
            // catch; both show the same toast.
            if (intent.resolveActivity(activity.packageManager) != null) {
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // リンク先のアプリが起動できない場合
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.web_view_err_cannot_open_link),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            } else {
                Toast.makeText(
                    activity, activity
                        .getString(R.string.web_view_err_cannot_open_link), Toast.LENGTH_SHORT
                )
                    .show()
            }
            return true // Do not navigate to these URLs
        }

        // フェイルセーフで許可リスト以外のものはブロック
        val host = uri.host ?: return true
        if (!UrlDomainValidator.DomainMatcher.hostMatchesDomain(host, "line.me")) return true

        // line.me の場合
        val context = activity.currentActivity!!
        // Only intent: URIs on the LINE domain are acted on; any other scheme there is dropped.
        if (uri.scheme == "intent") {
            try {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                // Adding BROWSABLE and clearing component and selector lets the intent reach only
                // activities whose filters accept it, not one named inside the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    activity.finish()
                } else {
                    // With no handler, the store page for the intent's package is opened; a
                    // failure here ends in the catch, and nothing is shown.
                    AppUtil.openMarket(
                        context,
                        intent.getPackage()!!,
                        false
                    )
                }
            } catch (e: Exception) {
                // 起動できない場合は何もしない
            }
        }

        return true // Do not navigate to other URLs
    }
}
