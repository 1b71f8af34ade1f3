/*
 * Drives the main login WebView for a WebLoginView host and reads and writes the host's fields
 * directly. A navigation to the prefix from loginManager.f() is parsed into an AuthorizationResult
 * and passed to host.callback. Then the host's callback, activity and message-handler activity are
 * cleared, and loginHandled ensures this runs once, whichever of the two paths sees it first.
 * Other http(s) links outside the accepted domain open in an external browser, and the passport
 * error page ends the login. Each page start injects a script that routes WebAuthn calls to a
 * message channel, and load and SSL errors switch the host to its error panel.
 */
package ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

import app.network.LoginUrl;
import app.network.NetworkChecker;
import jp.co.weltalin.cybevio.core.oauth2.AuthorizationException;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationResult;

public final class MainWebViewClient extends WebViewClient {
    public final WebLoginView host;

    public MainWebViewClient(WebLoginView host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        //urlでの認証完了
        if (host.loginHandled) {
            //何もせずreturn
            return true;
        }

        // Past the early return, loginHandled is false. A null prefix skips the redirect check,
        // and the URL falls through to the domain rules.
        final String redirectUrlPrefix = host.loginManager.f();
        // リダイレクトされてきた
        if (redirectUrlPrefix != null && url.startsWith(redirectUrlPrefix)) {
            // リダイレクト受信完了
            host.loginHandled = true;
            // loginHandled is set before parsing, so even a failed parse closes the flow and
            // onPageStarted will not repeat it. signupComplete tells whether the signup-complete
            // page was seen earlier in this session.
            try {
                final AuthorizationResult result = ResponseParser.parseResponse(Uri.parse(url), redirectUrlPrefix, com.google.android.gms.internal.atv_ads_framework.e.b, host.signupComplete);
                if (host.callback != null) {
                    host.callback.onAuthorizationSuccess(result);
                }
                // layout.a is cleared together with the callback and activity, matching the
                // cleanup in finishLogin.
                if (host.layout != null) {
                    host.layout.a = null;
                }
                host.callback = null;
                // From here on, the early loginHandled returns keep shouldOverrideUrlLoading and
                // both onReceivedError overloads from reaching host.activity.
                host.activity = null;
                host.messageHandler.activity = null;
            } catch (AuthorizationException authEx) {
                host.finishLogin(authEx.getError());
            }
            // Returning true keeps the WebView from loading the redirect URL itself.
            return true;
        }

        // Only http and https URLs go through the domain checks; other schemes fall through to the
        // default handling.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            LoginUrl loginUrl = new LoginUrl(url);
            // Yahooドメイン以外のWebpageはインテントでブラウザを開く
            if(!loginUrl.isYahooDomain()) {
                // NEW_TASK together with MULTIPLE_TASK opens the browser in a task apart from the
                // login screen. Returning true keeps the WebView on its current page.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                host.activity.startActivity(intent);
                return true;
            }

            // パスポートエラー画面への遷移
            if (url.startsWith("https://login.weltalin.co.jp/passport/v1/error")) {
                // Ends the login with the error string "passport_error" and cancels the
                // navigation.
                host.finishLogin("passport_error");
                return true;
            }
        }

        // A new navigation inside the domain clears any main-frame HTTP failure that
        // onReceivedHttpError recorded. The default implementation then decides whether the
        // WebView loads the URL.
        host.failedUrl = null;
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Repeats the redirect handling for loads that reach page start without going through
        // shouldOverrideUrlLoading. The !loginHandled guard keeps the two paths from both
        // reporting.
        final String redirectUrlPrefix = host.loginManager.f();
        // リダイレクトURLに遷移完了
        if (redirectUrlPrefix != null && url.startsWith(redirectUrlPrefix) && !host.loginHandled) {
            host.loginHandled = true;
            try {
                // Same arguments and exception handling as the override path; change both
                // together.
                final AuthorizationResult result = ResponseParser.parseResponse(Uri.parse(url), redirectUrlPrefix, com.google.android.gms.internal.atv_ads_framework.e.b, host.signupComplete);
                if (host.callback != null) {
                    host.callback.onAuthorizationSuccess(result);
                }
                if (host.layout != null) {
                    host.layout.a = null;
                }
                host.callback = null;
                host.activity = null;
                host.messageHandler.activity = null;
            } catch (AuthorizationException authEx) {
                host.finishLogin(authEx.getError());
            }
        }

        // The script is injected only when a passkeyListener is attached, on every page start, the
        // redirect page included.
        if (host.passkeyListener != null) {
            // When d is set, e is set to true before the script runs.
            if (host.passkeyListener.d) {
                host.passkeyListener.e = true;
            }

            // Installs __webauthn_hooks__ and replaces navigator.credentials.get,
            // navigator.credentials.create and
            // PublicKeyCredential.isUserVerifyingPlatformAuthenticatorAvailable. A request with a
            // publicKey member has its challenge, user id and credential ids base64url-encoded,
            // then is posted as JSON {type, request} through __webauthn_interface__. A reply is a
            // JSON array: its first element is the type and its second is 'success' or else the
            // failure, which rejects with a DOMException. Binary fields are decoded back to
            // ArrayBuffers before the stored promise resolves. Requests without publicKey go to
            // the saved original functions. Only one pending get and one pending create are kept,
            // so a new request replaces the stored resolvers.
            final String javaScript = "var __webauthn_interface__,__webauthn_hooks__" +
                    ";!function(e){__webauthn_interface__.addEventListener(\'message\',function e(n)" +
                    "{var t=JSON.parse(n.data)" +
                    ",r=t[0];\'get\'===r?i(t):\'create\'===r?o(t):" +
                    "\'isUserVerifyingPlatformAuthenticatorAvailable\'===r?u(t)" +
                    ":console.log(\'Incorrect response format for reply\')}" +
                    ");var n=null,t=null,r=null,a=null,s=null;let l=Promise.resolve();" +
                    "function" +
                    " i(e){if(null===n||null===a){console.log(\'Reply failure: " +
                    "Resolve: \'+t+\' and reject: \'+s);return}if(\'success\'!=e[1])" +
                    "{var r=a;n=null,a=null," +
                    "r(new DOMException(e[2],e[3]));return}var l=function e(n)" +
                    "{if(n.rawId=c(n.rawId),n.response.clientDataJSON=c" +
                    "(n.response.clientDataJSON),n.response.hasOwnProperty" +
                    "(\'authenticatorData\')&&(n.response.authenticatorData=c(n.response.authenticatorData)),n.response.hasOwnProperty(\'signature\')" +
                    "&&(n.response.signature=c(n.response.signature)),n.response.hasOwnProperty(\'userHandle\')" +
                    "&&(n.response.userHandle=c(n.response.userHandle)),n.hasOwnProperty(\'clientExtensionResults\')" +
                    "){let t=n.clientExtensionResults;n.getClientExtensionResults=function(){return t" +
                    "},delete n.clientExtensionResults}return n}(e[2])" +
                    ",i=n;n=null,a=null,i(l)}function o(e){if(null===t||null===s)" +
                    "{console.log(\'Reply failure: Resolve: \'+t+\' and reject: \'+s);return}if(\'success\'!=e[1])" +
                    "{var n=s;t=null,s=null,n(new DOMException(e[2],e[3]));return}var r=function e(n)" +
                    "{if(n.rawId=c(n.rawId),n.response.clientDataJSON=c(n.response.clientDataJSON),n.response.attestationObject=c(n.res" +
                    "ponse.attestationObject),n.response.hasOwnProperty(\'transports\')){let t=n.response.transports;n.response.getTran" +
                    "sports=function(){return t},delete n.response.transports}if(n.response.hasOwnProperty(\'authenticatorData\')" +
                    "&&(c(n.response.authenticatorData),n.response.getAuthenticatorData=function(){return c(n.response.authenticatorData" +
                    ")},delete n.response.authenticatorData),n.response.hasOwnProperty(\'publicKey\')){let r=c(n.response.publicKey" +
                    ");n.response.getPublicKey=function(){return r},delete n.response.publicKey}if(n.response.hasOwnProperty(\'publicKeyAlgorithm\'" +
                    ")){let a=n.response.publicKeyAlgorithm;n.response.getPublicKeyAlgorithm=function(){return a},delete n.response.pub" +
                    "licKeyAlgorithm}if(n.hasOwnProperty(\'clientExtensionResults\')){let s=n.clientExtensionResults;n.getClientExtensionRe" +
                    "sults=function(){return s},delete n.clientExtensionResults}return n}(e[2])" +
                    ",a=t;t=null,s=null,a(r)}function u(e){if(null===r){console.log(\'Reply failure: Resolve" +
                    ": \'+r);return}var n=r;r=null,console.log(\'onReplyIsUserVerifyingPlatformAuthenticatorAvailable " +
                    "called. reply[2]=\'+e[2]),n(\'true\'===e[2])}function c(e){var n=e.length%4;return U" +
                    "int8Array.from(atob(e.replace(/-/g,\'+\').replace(/_/g,\'/\').padEnd(e.length+(0" +
                    "===n?0:4-n),\'=\')),function(e){return e.charCodeAt(0)}).buffer}function p(e)" +
                    "{return btoa(Array.from(new Uint8Array(e),function(e)" +
                    "{return String.fromCharCode(e)}).join(\'\')).replace(/" +
                    "\\+/g,\'-\').replace(/\\//g,\'_\').replace(/=+$/,\'\')}e.create=function n" +
                    "(r){if(!(\'publicKey\'in r))return e.originalCreateFunction(r);var a=" +
                    "new Promise(function(e,n){t=e,s=n})" +
                    ",l=r.publicKey;if(l.hasOwnProperty(\'challenge\')){var " +
                    "i=p(l.challenge);l.challenge=i}if(l.hasOwnProperty(\'user\')" +
                    "&&l.user.hasOwnProperty(\'id\')){var o=p(l.user.id);l" +
                    ".user.id=o}if(l.hasOwnProperty(\'excludeCredentials\'))" +
                    "for(var u=0;u<l.excludeCredentials.length;u++)l.exclude" +
                    "Credentials[u].hasOwnProperty(\'id\')&&(l.excludeCrede" +
                    "ntials[u].id=p(" +
                    "l.excludeCredentials[u].id));var c=JSON.stringify({type:\'create\',request:l});return __webauthn_interface__.postMessage(c),a}," +
                    "e.get=function t(r){if(!(\'publicKey\'in r))return e." +
                    "originalGetFunction(r);var s=new Promise(function(e," +
                    "t){n=e,a=t})" +
                    ",l=r.publicKey;if(l.hasOwnProperty(\'challenge\')){var " +
                    "i=p(l.challenge);l.challenge=i}if(l.hasOwnProperty(" +
                    "\'allowCredentials\'))for(var o=0;o<l.allowCredentials.length;" +
                    "o++)l.allowCredentials[o].id=p(" +
                    "l.allowCredentials[o].id);var u=JSON.stringify({type:" +
                    "\'get\',request:l});return __webauthn_interface__.pos" +
                    "tMessage(u),s}," +
                    "e.isUserVerifyingPlatformAuthenticatorAvailable=function " +
                    "e(){let n=l.then(()=>new Promise(function(e)" +
                    "{r=e;var n=JSON.stringify({type:\'isUserVerifyingPlatformAuthenticatorAvailable\',request:{}});__webauthn_interfac" +
                    "e__.postMessage(n)}));return l=n.catch(()=>{}),n},e.onReplyGet=i,e.onReplyCreate=o," +
                    "e.onReplyIsUserVerifyingPlatformAuthenticatorAvailable=u,e.CM_base64url_decode=c,e" +
                    ".CM_base64url_encode=p}(__webauthn_hooks__||(__webauthn_hooks__={})),__webau" +
                    "thn_hooks__.originalGetFunction=navigator.credentials.get,__web" +
                    "authn_hooks__.originalCreateFunction=navigator.credentials.cr" +
                    "eate,navigator.credentials.get=__webauthn_hooks__.get,navigator.c" +
                    "redentials.create=__webauthn_hooks__.create,window.PublicKeyCredential=function(){}," +
                    "window.PublicKeyCredential.isUserVerifyingPlatformAuthenticatorAvailable=__webauthn_hooks__.i" +
                    "sUserVerifyingPlatformAuthenticatorAvailable;";
            // Runs the script with no result callback. WebAuthnCleanupObserver removes the
            // __webauthn_interface__ listener when the lifecycle owner is destroyed.
            view.evaluateJavascript(javaScript, null);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        new LoginUrl(url);

        //サインアップ完了フラグをセット
        if (url.startsWith("https://account.edit.weltalin.co.jp/signup/complete")) {
            // Once set, signupComplete stays true and goes into every later AuthorizationResult.
            host.signupComplete = true;
        }

        // After either verification page loads, the back history is cleared so back navigation
        // cannot return to the earlier login steps.
        if (url.startsWith("https://login.weltalin.co.jp/config/login_verify2")
                || url.startsWith("https://carrier.login.weltalin.co.jp/softbank/confirmation/yid")) {
            //  履歴のクリア
            view.clearHistory();
        }

        // 認可URLへの遷移時は読み込みを止める
        if (url.startsWith("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/grant")) {
            // As in AuthWebViewClient, the grant URL and any page finishing after the redirect are
            // stopped.
            view.stopLoading();
        }

        // リダイレクトURL遷移成功済み
        if(host.loginHandled) {
            view.stopLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        error.getErrorCode();
        Objects.toString(error.getDescription());
        request.isForMainFrame();

        //urlによるロード終了
        if (host.loginHandled) {
            //何もせずreturn
            return;
        }

        // メインフレーム以外のエラーは無視する
        if (!request.isForMainFrame()) {
            return;
        }

        // Before the redirect, a main-frame failure picks the message by connectivity. With the
        // network available it shows type 999 (unknown error with retry text); without it,
        // ERROR_NONE (not-connected text).
        if (NetworkChecker.isNetworkAvailable(host.activity.getApplicationContext())) {
            // ネットワークにつながっている場合、曖昧なエラータイトル
            WebLoginView.showErrorPage(host, 999);
        } else {
            // ネットワークにつながっていない場合、ネットワーク確認を求めるタイトル
            WebLoginView.showErrorPage(host, WebLoginView.ERROR_NONE);
        }
    }

    /**
     * This overload has no request, so every error before the redirect is treated like a
     * main-frame failure.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        //urlによるロード終了
        if (host.loginHandled) {
            //何もせずreturn
            return;
        }

        if (NetworkChecker.isNetworkAvailable(host.activity.getApplicationContext())) {
            // ネットワークにつながっている場合、曖昧なエラータイトル
            WebLoginView.showErrorPage(host, 999);
        } else {
            // ネットワークにつながっていない場合、ネットワーク確認を求めるタイトル
            WebLoginView.showErrorPage(host, WebLoginView.ERROR_NONE);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        errorResponse.getStatusCode();
        errorResponse.getReasonPhrase();
        request.isForMainFrame();
        // メインフレームでエラーが発生したURLを保持する
        if (request.isForMainFrame() && !host.loginHandled) {
            host.failedUrl = request.getUrl();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
        Objects.toString(error);

        // SSL_DATE_INVALID shows type 2, which adds the date-settings button. Any other SSL error
        // shows the not-connected panel.
        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            // 日付が無効な場合
            WebLoginView.showErrorPage(host, 2);
        } else {
            // それ以外のSSLエラー
            WebLoginView.showErrorPage(host, WebLoginView.ERROR_NONE);
        }

        // Unlike the other error handlers, this runs even after loginHandled. It posts message 2,
        // the same message ProgressWebChromeClient sends at 100 percent progress.
        host.messageHandler.sendMessage(host.messageHandler.obtainMessage(2));
    }
}
