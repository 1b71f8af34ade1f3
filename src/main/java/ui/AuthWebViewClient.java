/*
 * Watches a WebView during authorization and reports one outcome to a LoginFlow callback. A page
 * starting with the prefix from loginManager.f() counts as success. A parse exception, a load
 * error or an SSL error counts as failure. The finished flag makes every later redirect, error or
 * page-finish event skip reporting, and the callback reference is dropped once it has been used.
 * The constructor also schedules a delayed task built from this client.
 */
package ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.sso.ui.LoginFlow;
import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.oauth2.AuthorizationException;
import jp.co.weltalin.cybevio.sso.api.authorization.AuthorizationResult;

public final class AuthWebViewClient extends WebViewClient {
    // イベントに応じた処理を実行するためのコールバック
    // リダイレクトURLに遷移しログイン処理成功を伝達した後はnullとする
    public LoginFlow callback;
    /**
     * Taken from YJLoginManager.getInstance() when the client is built; on each page start its f()
     * result is read as the redirect prefix.
     */
    public final YJLoginManager loginManager = YJLoginManager.getInstance();
    /**
     * Set by the redirect path and by notifyError. onPageStarted and the three error callbacks
     * skip their work once it is true.
     */
    public boolean finished;

    public AuthWebViewClient(LoginFlow callback) {
        this.callback = callback;
        finished = false;
        // 10秒後に処理を実行
        new Handler().postDelayed(new androidx.profileinstaller.f(this, 2), 10000L);
    }

    public void notifyError(@Nullable String error) {
        // finished is set before the callback runs, so any redirect or error event that follows is
        // ignored.
        finished = true;
        callback.onAuthorizationFailed(error);
        callback = null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 認可URLへの遷移時は読み込みを止める
        if (url.startsWith("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/grant")) {
            // The grant URL is stopped whatever the state; the second check also stops any page
            // that finishes after the outcome.
            view.stopLoading();
        }

        // リダイレクトURL遷移成功済み
        if(finished) {
            view.stopLoading();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        final String redirectUrlPrefix = loginManager.f();
        // リダイレクトURLに遷移完了
        if (redirectUrlPrefix != null && url.startsWith(redirectUrlPrefix) && !finished) {
            finished = true;
            try {
                // If parsing throws AuthorizationException, the exception's error string is
                // reported as a failure instead of a success.
                final AuthorizationResult result = ResponseParser.parseResponse(Uri.parse(url), redirectUrlPrefix, com.google.android.gms.internal.atv_ads_framework.e.b, false);
                callback.onAuthorizationSuccess(result);
                callback = null;
            } catch (AuthorizationException authEx) {
                notifyError(authEx.getError());
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // リダイレクトに遷移完了済み
        if(finished) {
            return;
        }

        notifyError(null);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
        // リダイレクトに遷移完了済み
        if(finished) {
            return;
        }

        notifyError(null);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // リダイレクトに遷移完了済み
        if(finished || !request.isForMainFrame()) {
            return;
        }
        notifyError(null);
    }
}
