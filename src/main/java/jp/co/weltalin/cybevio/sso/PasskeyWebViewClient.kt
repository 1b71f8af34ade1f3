/*
 * Drives the WebView of the passkey management screen. At each page start it injects a script that
 * replaces navigator.credentials.get and create with hooks. The hooks serialize the WebAuthn
 * request as JSON, post it through __webauthn_interface__, and settle the waiting promise when a
 * reply message arrives. Main-frame load errors and SSL errors become the activity's error view.
 * Navigations are routed in a fixed order: login pages open IssueRefreshTokenActivity, logout
 * links are blocked with a dialog, external domains open in another app, and internal pages load
 * in the WebView.
 */
package jp.co.weltalin.cybevio.sso

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import app.network.LoginUrl
import app.network.NetworkChecker

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import jp.co.weltalin.android.customlog.R

/**
 * パスキー管理画面のWebViewClient
 *
 * @property activity [PasskeyManagementActivity]のインスタンスが入る
 */
class PasskeyWebViewClient(val activity: PasskeyManagementActivity): WebViewClient() {
  /**
   * Runs on every page start, so each new document gets the hooks again, but nothing is injected
   * while activity.webListener is null. A request still waiting when the page changes is flagged
   * as doomed, because the new document starts with no stored resolve or reject functions for its
   * reply.
   */
  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    // In the script, get and create replies turn base64url fields back into ArrayBuffers. Fields
    // such as transports, publicKey and clientExtensionResults are moved behind getter functions.
    // Calls to isUserVerifyingPlatformAuthenticatorAvailable are chained on one promise, so only
    // one reply resolver is outstanding at a time.
    activity.webListener?.let { listener ->
      // ページ遷移時に処理中のリクエストを無効にする
      if (listener.hasPendingRequest) listener.isPendingRequestDoomed = true
      // フックJavaScript
      val scriptContent =
        "var __webauthn_interface__,__webauthn_hooks__;!function(e){__webauthn_interface__.addEventListener('message',function e(n){var t=JSON.parse(n.data),r=t[0];'get'===r?i(t):'create'===r?o(t):'isUserVerifyingPlatformAuthenticatorAvailable'===r?u(t):console.log('Incorrect response format for reply')});var n=null,t=null,r=null,a=null,s=null;let l=Promise.resolve();function i(e){if(null===n||null===a){console.log('Reply failure: Resolve: '+t+' and reject: '+s);return}if('success'!=e[1]){var r=a;n=null,a=null,r(new DOMException(e[2],e[3]));return}var l=function e(n){if(n.rawId=c(n.rawId),n.response.clientDataJSON=c(n.response.clientDataJSON),n.response.hasOwnProperty('authenticatorData')&&(n.response.authenticatorData=c(n.response.authenticatorData)),n.response.hasOwnProperty('signature')&&(n.response.signature=c(n.response.signature)),n.response.hasOwnProperty('userHandle')&&(n.response.userHandle=c(n.response.userHandle)),n.hasOwnProperty('clientExtensionResults')){let t=n.clientExtensionResults;n.getClientExtensionResults=function(){return t},delete n.clientExtensionResults}return n}(e[2]),i=n;n=null,a=null,i(l)}function o(e){if(null===t||null===s){console.log('Reply failure: Resolve: '+t+' and reject: '+s);return}if('success'!=e[1]){var n=s;t=null,s=null,n(new DOMException(e[2],e[3]));return}var r=function e(n){if(n.rawId=c(n.rawId),n.response.clientDataJSON=c(n.response.clientDataJSON),n.response.attestationObject=c(n.response.attestationObject),n.response.hasOwnProperty('transports')){let t=n.response.transports;n.response.getTransports=function(){return t},delete n.response.transports}if(n.response.hasOwnProperty('authenticatorData')&&(c(n.response.authenticatorData),n.response.getAuthenticatorData=function(){return c(n.response.authenticatorData)},delete n.response.authenticatorData),n.response.hasOwnProperty('publicKey')){let r=c(n.response.publicKey);n.response.getPublicKey=function(){return r},delete n.response.publicKey}if(n.response.hasOwnProperty('publicKeyAlgorithm')){let a=n.response.publicKeyAlgorithm;n.response.getPublicKeyAlgorithm=function(){return a},delete n.response.publicKeyAlgorithm}if(n.hasOwnProperty('clientExtensionResults')){let s=n.clientExtensionResults;n.getClientExtensionResults=function(){return s},delete n.clientExtensionResults}return n}(e[2]),a=t;t=null,s=null,a(r)}function u(e){if(null===r){console.log('Reply failure: Resolve: '+r);return}var n=r;r=null,console.log('onReplyIsUserVerifyingPlatformAuthenticatorAvailable called. reply[2]='+e[2]),n('true'===e[2])}function c(e){var n=e.length%4;return Uint8Array.from(atob(e.replace(/-/g,'+').replace(/_/g,'/').padEnd(e.length+(0===n?0:4-n),'=')),function(e){return e.charCodeAt(0)}).buffer}function p(e){return btoa(Array.from(new Uint8Array(e),function(e){return String.fromCharCode(e)}).join('')).replace(/\\+/g,'-').replace(/\\//g,'_').replace(/=+\$/,'')}e.create=function n(r){if(!('publicKey'in r))return e.originalCreateFunction(r);var a=new Promise(function(e,n){t=e,s=n}),l=r.publicKey;if(l.hasOwnProperty('challenge')){var i=p(l.challenge);l.challenge=i}if(l.hasOwnProperty('user')&&l.user.hasOwnProperty('id')){var o=p(l.user.id);l.user.id=o}if(l.hasOwnProperty('excludeCredentials'))for(var u=0;u<l.excludeCredentials.length;u++)l.excludeCredentials[u].hasOwnProperty('id')&&(l.excludeCredentials[u].id=p(l.excludeCredentials[u].id));var c=JSON.stringify({type:'create',request:l});return __webauthn_interface__.postMessage(c),a},e.get=function t(r){if(!('publicKey'in r))return e.originalGetFunction(r);var s=new Promise(function(e,t){n=e,a=t}),l=r.publicKey;if(l.hasOwnProperty('challenge')){var i=p(l.challenge);l.challenge=i}if(l.hasOwnProperty('allowCredentials'))for(var o=0;o<l.allowCredentials.length;o++)l.allowCredentials[o].id=p(l.allowCredentials[o].id);var u=JSON.stringify({type:'get',request:l});return __webauthn_interface__.postMessage(u),s},e.isUserVerifyingPlatformAuthenticatorAvailable=function e(){let n=l.then(()=>new Promise(function(e){r=e;var n=JSON.stringify({type:'isUserVerifyingPlatformAuthenticatorAvailable',request:{}});__webauthn_interface__.postMessage(n)}));return l=n.catch(()=>{}),n},e.onReplyGet=i,e.onReplyCreate=o,e.onReplyIsUserVerifyingPlatformAuthenticatorAvailable=u,e.CM_base64url_decode=c,e.CM_base64url_encode=p}(__webauthn_hooks__||(__webauthn_hooks__={})),__webauthn_hooks__.originalGetFunction=navigator.credentials.get,__webauthn_hooks__.originalCreateFunction=navigator.credentials.create,navigator.credentials.get=__webauthn_hooks__.get,navigator.credentials.create=__webauthn_hooks__.create,window.PublicKeyCredential=function(){},window.PublicKeyCredential.isUserVerifyingPlatformAuthenticatorAvailable=__webauthn_hooks__.isUserVerifyingPlatformAuthenticatorAvailable;"
      // フックJavaScriptの読み込み
      view?.evaluateJavascript(scriptContent, null)
    }
  }

  /**
   * Only main-frame failures replace the page; errors on subresources are ignored. With a network
   * available the generic unknown-error title is shown; without one, the not-connecting title and
   * description are shown.
   */
  override fun onReceivedError(
    view: WebView?,
    request: WebResourceRequest?,
    error: WebResourceError?,
  ) {
    // メインフレームのエラーのみエラー画面を表示する
    if (request?.isForMainFrame == true) {
      if (NetworkChecker.isNetworkAvailable(activity)) {
        activity.showErrorView(R.string.appsso_unknown_error_title, null, true)
      } else {
        activity.showErrorView(
          R.string.appsso_network_not_connecting_error_title,
          R.string.appsso_network_not_connecting_error_description,
          true,
        )
      }
      // Loading an empty HTML document clears the failed page from the WebView behind the error
      // view.
      view?.loadData("", "text/html", "UTF-8")
    }
  }

  /**
   * The super call leaves the SslErrorHandler to the framework default, which cancels the load, so
   * the page never proceeds past a certificate error. This method only chooses which error view to
   * show.
   */
  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    super.onReceivedSslError(view, handler, error)
    // サーバ証明書の有効期限チェックでエラーになった場合
    if (error?.hasError(SslError.SSL_DATE_INVALID) == true) {
      activity.showErrorView(
        R.string.appsso_date_invalid_error_title,
        R.string.appsso_date_invalid_error_description,
        false,
      )
      return
    } else {
      activity.showErrorView(R.string.appsso_unknown_error_title, null, true)
    }
  }

  /**
   * The first matching check wins: a login URL, then a blocked logout URL, then an external
   * domain. Only internal URLs that are neither login nor logout pages reach the default handling.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    val uri = request?.url ?: return shouldOverrideUrlLoading(view, request)
    val urlStr = uri.toString()
    val loginUrl = LoginUrl(urlStr)

    // ログインURLのときログイン画面を表示する
    val isLoginUrl = loginUrl.isLoginPage()
    if (isLoginUrl) {
      val params = loginUrl.queryParams
      // The .done parameter is URL-decoded as UTF-8 and passed to the intent factory. If the
      // parameter is absent or decoding throws UnsupportedEncodingException, null is passed
      // instead.
      val done = params[".done"]?.let {
        try {
          URLDecoder.decode(it as String, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
          null
        }
      }
      // Opens the login flow through loginLauncher and returns true, so the WebView never loads
      // the login page itself.
      activity.loginLauncher.launch(IssueRefreshTokenActivity.IntentFactory.create(
        activity.applicationContext,
        done, "login", true))
      return true
    }

    // ログアウトボタンの無効化
    val isLogout = loginUrl.queryParams.containsKey("logout") || "1" == loginUrl.queryParams[".lomsg"]
    if (urlStr.contains("https://login.portal.example/config/login?") && isLogout) {
      // The URL prefix and a logout parameter must both match. The navigation is then cancelled
      // and ErrorDialogFragment is shown, with this config passed as a parcelable argument under
      // ERROR_DIALOG_CONFIG_KEY.
      val config = ErrorDialogFragment.ErrorDialogConfig(
        activity.getString(jp.co.weltalin.android.apps.transit.R.string.appsso_logout_block_dialog_message),
        100,
        activity.getString(jp.co.weltalin.android.apps.transit.R.string.appsso_logout_block_dialog_title),
        "OK",
        null,
      )
      val supportFragmentManager: FragmentManager = activity.supportFragmentManager
      val fragment: Fragment = ErrorDialogFragment()
      fragment.arguments = Bundle().apply { putParcelable("ERROR_DIALOG_CONFIG_KEY", config) }
      val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
      transaction.add(fragment, "PasskeyManagementActivity")
      // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
      // state, at the cost of the dialog not being restored later.
      transaction.commitAllowingStateLoss()
      return true
    }

    val isInternalDomain = loginUrl.isInternalDomain()
    if (!isInternalDomain) {
      // 外部ドメインのURLはブラウザで開く
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
      }
      activity.startActivity(intent)
      return true
    }

    // Internal-domain URLs fall through to the default, which lets the WebView load them.
    return super.shouldOverrideUrlLoading(view, request)
  }
}
