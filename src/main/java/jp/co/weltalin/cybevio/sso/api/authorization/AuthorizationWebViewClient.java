/*
 * Watches the authorization WebView's navigation and reports the outcome to the listener at most
 * once. The handled flag is set by whichever event comes first: a page load starting with the
 * custom URI scheme, a main-frame load error, or the 10-second timeout posted in the constructor.
 * Later events then return early. After reporting, the listener is set to null, and onPageFinished
 * stops any loading that goes on once the outcome is known.
 */
package jp.co.weltalin.cybevio.sso.api.authorization;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.http.YHttpClient;
import jp.co.weltalin.cybevio.core.oauth2.AuthorizationException;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.util.ParamCacheUtil;

public class AuthorizationWebViewClient extends WebViewClient {
    private static final String tag = AuthorizationWebViewClient.class.getSimpleName();

    private AuthorizationListener listener;
    private YJLoginManager loginManager = YJLoginManager.getInstance();
    
    /**
     * Set before the listener is called. Every callback checks it first, because the listener is
     * null after reporting.
     */
    private boolean handled;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (handled) {
                return;
            }
            CybeVioLogger.error(tag, "An unexpected error or timeout erorr has occurred.");
            handled = true;
            listener.failedAuthorization(null);
            listener = null;
        }
    };

    public AuthorizationWebViewClient(AuthorizationListener listener) {
        super();
        this.listener = listener;
        handled = false;
        // Handler() uses the constructing thread's Looper, so that thread needs one. The task
        // still runs after a success, but handled makes it do nothing.
        new Handler().postDelayed(timeoutTask, 10000);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        String redirectUri = loginManager.getCustomUriScheme();
        // Only a URL starting with the custom scheme counts as the redirect. Other pages, a null
        // scheme or a repeat after handling are ignored.
        if (redirectUri == null || !url.startsWith(redirectUri) || handled) {
            return;
        }
        handled = true;
        try {
            // This is the state cached by AppAuthorizationRequest.generateUri. It is handed to the
            // parser together with the redirect URL.
            String state = ParamCacheUtil.getState();
            AuthorizationResult response = AuthorizationClient.parseAuthorizationResponse(Uri.parse(url), redirectUri, state);
            listener.succeedAuthorization(response);
            listener = null;
        }
        catch (AuthorizationException e){
            // The error from the exception is passed on, unlike the load-error and timeout paths,
            // which report null.
            String error = e.getError();
            handled = true;
            listener.failedAuthorization(error);
            listener = null;
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.startsWith("https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/grant")) {
            view.stopLoading();
        }

        // 既に認可レスポンスが返っているのにonPageFinishedが呼び出された場合
        // または既にエラーが発生し、ListenerがNull化されているにも関わらず
        // onPageFinishedが呼び出された場合
        if (handled) {
            view.stopLoading();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (!YHttpClient.getCheckSSL()) {
            handler.proceed();
        }
    }

    /**
     * The older error callback, which has no frame information, so any error ends the
     * authorization with a null error.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (handled) {
            return;
        }
        handled = true;
        listener.failedAuthorization(null);
        listener = null;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources such as images or scripts are ignored, and only a main-frame
        // failure ends the authorization.
        if (handled || !request.isForMainFrame()) {
            return;
        }
        handled = true;
        listener.failedAuthorization(null);
        listener = null;
    }
}
