package jp.co.weltalin.cybevio.sso.logout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.cybevio.data.util.CookieUtil;

/**
 * Watches the logout page load. Reaching the done URL means success, and a main-frame error means
 * failure.
 */
final class LogoutWebViewClient$1 extends WebViewClient {
    private LogoutWebViewClient.LogoutState state;
    private LogoutWebViewClient$3 timeoutTask;
    private LogoutListener logoutListener;
    private Handler handler;
    private Context context;

    LogoutWebViewClient$1(LogoutWebViewClient.LogoutState logoutState, Handler handler, LogoutWebViewClient$3 timeoutTask, LogoutListener logoutListener, Context context) {
        this.state = logoutState;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.logoutListener = logoutListener;
        this.context = context;
    }

    /**
     * The done URL is checked both here and in onPageStarted, and either may see it first. The
     * done flag keeps success from being reported twice.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https://m.weltalin.co.jp/done")) {
            if (!this.state.isDone()) {
                // The timeout is cancelled first so it cannot also report.
                this.handler.removeCallbacks(this.timeoutTask);
                this.state.setDone(true);
                if (this.logoutListener != null) {
                    this.logoutListener.onLogoutSuccess();
                }

                CookieUtil.syncCookie(this.context);
            }
        }

        // Returns the default result, so the WebView still loads the done page.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * The WebResourceRequest overload delegates to the string version, so both paths share one
     * check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        return this.shouldOverrideUrlLoading(view, webResourceRequest.getUrl().toString());
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.startsWith("https://m.weltalin.co.jp/done")) {
            if (!this.state.isDone()) {
                this.handler.removeCallbacks(this.timeoutTask);
                this.state.setDone(true);
                if (this.logoutListener != null) {
                    this.logoutListener.onLogoutSuccess();
                }

                CookieUtil.syncCookie(this.context);
            }
        }

    }

    /**
     * On this older callback, any load error cancels the timeout and reports failure.
     */
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.handler.removeCallbacks(this.timeoutTask);
        if (this.logoutListener != null) {
            this.logoutListener.onLogoutFailure();
        }

    }

    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource errors are ignored, and only a main-frame failure ends the logout. Below
        // Lollipop this overload returns at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!request.isForMainFrame()) {
                return;
            }
        } else {
            return;
        }

        this.handler.removeCallbacks(this.timeoutTask);
        if (this.logoutListener != null) {
            this.logoutListener.onLogoutFailure();
        }

    }
}
