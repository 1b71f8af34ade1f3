package jp.co.weltalin.cybevio.sso.logout;

import android.content.Context;
import android.webkit.WebView;

import jp.co.weltalin.cybevio.data.util.CookieUtil;
import jp.co.weltalin.cybevio.sso.YTcookieChecker;

/**
 * Timeout for the logout page. It does nothing if a page callback has already finished.
 */
final class LogoutWebViewClient$3 implements Runnable {
    private LogoutWebViewClient.LogoutState logoutState;
    private LogoutListener listener;
    private WebView webView;
    private Context context;

    LogoutWebViewClient$3(LogoutWebViewClient.LogoutState logoutState, WebView webView, Context context, LogoutListener listener) {
        this.logoutState = logoutState;
        this.webView = webView;
        this.context = context;
        this.listener = listener;
    }

    public final void run() {
        if (!this.logoutState.isDone()) {
            this.logoutState.setDone(true);
            this.webView.stopLoading();
            // A remaining YT cookie means logout failed. Without that cookie, the logout counts as
            // successful.
            if (YTcookieChecker.hasYTcookie(this.context)) {
                if (this.listener != null) {
                    this.listener.onLogoutFailure();
                }
            } else if (this.listener != null) {
                this.listener.onLogoutSuccess();
            }

            // The cookies are synced after either outcome.
            CookieUtil.syncCookie(this.context);
        }

    }
}
