/*
 * Watches a login web view's navigation and ends the flow once: when a page start or URL override
 * reaches the done URL prefix and the shared LoadState is not yet finished, it cancels the pending
 * timeout, marks the state finished, reports success and flushes cookies. Main-frame errors,
 * legacy errors and SSL errors cancel the timeout and report failure. Error paths leave the
 * finished flag untouched. The LoadState, Handler and TimeoutTask are shared with the code that
 * built the view.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.secure.CookieHelper;

/**
 * Observes the load result and notify the listener.
 */
public final class RedirectWebViewClient extends WebViewClient {

    /**
     * URL of the page that ends the flow.
     */
    private static final String AA_AUTH_RESULT_URL = "https://m.weltalin.co.jp/done";

    public final LoginWebView.LoadState state;
    public final Handler handler;
    public final TimeoutTask timeoutTask;
    public final ResultListener listener;

    public RedirectWebViewClient(
            LoginWebView.LoadState state,
            Handler handler,
            TimeoutTask timeoutTask,
            ResultListener listener) {
        this.state = state;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Forwards to the string overload so both callbacks share one done-URL check.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The finished flag stops duplicates: the same done URL can reach both this method and
        // shouldOverrideUrlLoading, and only the first reports success.
        if (url.startsWith(AA_AUTH_RESULT_URL) && !state.finished) {
            // Removed before reporting so the pending timeout task does not run after success.
            handler.removeCallbacks(timeoutTask);
            state.finished = true;
            if (listener != null) {
                listener.onSuccess();
            }
            CookieHelper.flushCookies();
        }

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of sub-resources are ignored; only a main-frame failure ends the flow.
        if (!request.isForMainFrame()) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This overload carries no frame information, so every error it gets is reported.
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The parameter named handler shadows the field, so the field is reached through this.
        this.handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(AA_AUTH_RESULT_URL) && !state.finished) {
            handler.removeCallbacks(timeoutTask);
            state.finished = true;
            if (listener != null) {
                listener.onSuccess();
            }
            CookieHelper.flushCookies();
        }
        // Returns the default decision, so the done page still loads after success is reported.
        return super.shouldOverrideUrlLoading(view, url);

    }
}
