/*
 * Routes navigation inside the ID-deletion web view: some URLs are handled by the activity or by
 * starting other activities, and the rest load normally. shouldOverrideUrlLoading returns true for
 * handled URLs, so the WebView doesn't load them, and false to let it load. Page start and finish
 * drive the activity's progress bar and handler. Load errors in the main frame switch to the error
 * screen. A POST to the deletion endpoint shows progress without changing the request.
 */
package app.sso.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.network.LoginUrl
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.DeleteIdActivity
import jp.co.weltalin.cybevio.sso.RegisterNewAccountActivity
import jp.co.weltalin.cybevio.sso.logout.ShowLogoutDialogActivity

class DeleteIdWebViewClient(deleteIdActivity: DeleteIdActivity) :
	WebViewClient() {
	val activity: DeleteIdActivity = deleteIdActivity

	override fun shouldOverrideUrlLoading(webView: WebView?, str: String?): Boolean {
		if (str == null) {
			return false
		}
		val a = this.activity
		val loginUrl = LoginUrl(str)
		// Once the activity is finishing, every navigation is swallowed.
		if (a.isFinishing) {
			return true
		}
		// Checks run in this order: the activity's URL pattern, login pages, the signup prefix,
		// then logout redirects and the completion URL.
		if (DeleteIdActivity.urlPattern.matcher(str).matches()) {
			a.webView.reload()
		} else if (loginUrl.isLoginPage) {
			// A signed-in user goes to login only from the two support pages below; any other
			// current URL, or a null one, ends with an error.
			if (a.signedInUser != null) {
				val url = a.webView.url
				if (url != null) {
					when (url) {
						"https://support.yahoo-net.jp/PccLogin/s/article/H000010768",
						"https://support.yahoo-net.jp/SccLogin/s/article/H000010768"
						-> {
							YJLoginManager.getInstance().javaClass
							a.startActivity(YJLoginManager.createLoginIntent(a, str))
						}

						else -> {
							a.finishWithError()
						}
					}
				} else {
					a.finishWithError()
				}
			} else {
				YJLoginManager.getInstance().javaClass
				a.startActivity(YJLoginManager.createLoginIntent(a, str))
			}
		} else if (str.startsWith("https://account.edit.weltalin.co.jp/signup", false)) {
			YJLoginManager.getInstance().javaClass
			a.startActivity(Intent(a.applicationContext, RegisterNewAccountActivity::class.java))
		} else {
			val z: Boolean
			val parse: Uri
			// A login-config URL counts as a logout when it has a logout key or .lomsg equal to 1.
			if (str.contains("https://login.weltalin.co.jp/config/login?")) {
				val queryParams = loginUrl.queryParams
				z = queryParams.containsKey("logout") || "1" == queryParams[".lomsg"]
			} else {
				z = false
			}
			if (z) {
				parse = Uri.parse(str)
				if ("https://account.edit.weltalin.co.jp/delete_user/complete" == parse.getQueryParameter(
						".done"
					)
				) {
					a.onDeleteComplete()
				} else if (a.signedInUser != null) {
					a.finishWithError()
				} else {
					YJLoginManager.getInstance().javaClass
					val parse2 = Intent(a.applicationContext, ShowLogoutDialogActivity::class.java)
					parse2.putExtra("enableLoginAnotherAccount", false)
					a.startActivity(parse2)
				}
			} else if (!(str == "https://account.edit.weltalin.co.jp/delete_user/complete" && !a.pendingLogout)) {
				return false
			} else {
				a.onDeleteComplete()
			}
		}
		return true
	}

	override fun onReceivedError(
		webView: WebView?,
		webResourceRequest: WebResourceRequest?,
		webResourceError: WebResourceError?
	) {
		// Errors from subresources are ignored.
		if (webResourceRequest != null && webResourceRequest.isForMainFrame) {
			webView?.visibility = View.GONE
			this.activity.showErrorScreen()
		}
	}

	override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
		super.onPageStarted(webView, str, bitmap)

		val a = this.activity
		a.progressBar.visibility = View.VISIBLE
	}

	override fun onPageFinished(webView: WebView?, str: String?) {
		super.onPageFinished(webView, str)
		val a = this.activity
		a.handler.sendMessage(a.handler.obtainMessage(2))
		a.onPageLoadFinished()
	}

	override fun shouldInterceptRequest(
		webView: WebView?,
		webResourceRequest: WebResourceRequest?
	): WebResourceResponse? {
		if (webResourceRequest != null && webResourceRequest.method == "POST" && webResourceRequest.url.toString() == "https://account.edit.weltalin.co.jp/delete_user") {
			this.activity.showProgress()
		}
		return super.shouldInterceptRequest(webView, webResourceRequest)
	}
}
