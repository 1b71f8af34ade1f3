/*
 * Logs out by loading a logout page in a WebView and reporting the outcome to a LogoutListener.
 * Three paths race: LogoutPageClient reports success on reaching the done URL, main-frame load
 * errors report failure, and LogoutTimeoutTask decides after three seconds by whether the login
 * cookie remains. The shared LogoutState lets only the first of the success and timeout paths
 * report. The Handler links the paths so that either page outcome cancels the pending timeout.
 */
package jp.co.weltalin.cybevio.sso.logout;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.data.util.CookieUtil;
import jp.co.weltalin.cybevio.sso.YTcookieChecker;

public final class LogoutWebViewClient {
    private LogoutWebViewClient() {
    }

    public static void deleteLoginCookie(Context context, LogoutListener logoutListener) {
        deleteLoginCookie(context, logoutListener, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void deleteLoginCookie(Context context, LogoutListener logoutListener, boolean isTest) {
        // The test path skips the WebView entirely. It deletes all cookies and reports success at
        // once, never failure.
        if (isTest) {
            CookieUtil.deleteAllCookieForTest(context);
            if (logoutListener!= null) {
                logoutListener.onLogoutSuccess();
            }
            return;
        }

        final LogoutState logoutState = new LogoutState();
        logoutState.setDone(false);

        final WebView webView = new WebView(context);

        // resumeTimers acts on all WebViews, so this page can run its JavaScript timers even if
        // they were paused globally.
        webView.resumeTimers();
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Falls back to checking the login cookie if the logout page has not completed in time
        final LogoutTimeoutTask timeoutTask = new LogoutTimeoutTask(logoutState, webView, context, logoutListener);

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread, which the WebView needs anyway.
        final Handler handler = new Handler();
        // The timeout is scheduled before loading starts, so a page that never answers still
        // produces a result after 3000 ms.
        handler.postDelayed(timeoutTask, 3000L);

        webView.setWebViewClient(new LogoutPageClient(logoutState, handler, timeoutTask, logoutListener, context));

        Uri baseUrl = Uri.parse("https://login.weltalin.co.jp");
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(baseUrl.getScheme());
        builder.authority(baseUrl.getAuthority());
        builder.path("config/login");
        builder.appendQueryParameter(".src", "cybevio");
        builder.appendQueryParameter("ckey", YJLoginManager.getInstance().getClientId());
        builder.appendQueryParameter("logout", "1");
        builder.appendQueryParameter(".direct", "1");
        Uri logoutUrl = builder.build();

        webView.loadUrl(logoutUrl.toString());
    }

    final static class LogoutState {
        private boolean done;

        public final boolean isDone() {
            return done;
        }

        public final void setDone(boolean done) {
            this.done = done;
        }
    }

    static final class LogoutPageClient extends WebViewClient {
        private LogoutWebViewClient.LogoutState state;
        private LogoutTimeoutTask timeoutTask;
        private LogoutListener logoutListener;
        private Handler handler;
        private Context context;

        LogoutPageClient(LogoutWebViewClient.LogoutState logoutState, Handler handler, LogoutTimeoutTask timeoutTask, LogoutListener logoutListener, Context context) {
            this.state = logoutState;
            this.handler = handler;
            this.timeoutTask = timeoutTask;
            this.logoutListener = logoutListener;
            this.context = context;
        }

        /**
         * Reaching the done URL means the logout page finished, so the timeout is cancelled, the
         * state is marked done, success is reported and cookies are synced. onPageStarted repeats
         * this because a navigation may arrive through either callback, and the done flag keeps it
         * to one report.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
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

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Newer platform versions call this overload, which forwards the request URL to the string
         * version so both share one check.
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
         * Any error reported through this older callback counts as a failure. It cancels the
         * timeout but does not mark the state done.
         */
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.handler.removeCallbacks(this.timeoutTask);
            if (this.logoutListener != null) {
                this.logoutListener.onLogoutFailure();
            }

        }

        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors for resources inside the page are ignored, and only a main-frame failure ends
            // the logout. Before Lollipop the guard simply returns.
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

    static final class LogoutTimeoutTask implements Runnable {
        private LogoutWebViewClient.LogoutState logoutState;
        private LogoutListener listener;
        private WebView webView;
        private Context context;

        LogoutTimeoutTask(LogoutWebViewClient.LogoutState logoutState, WebView webView, Context context, LogoutListener listener) {
            this.logoutState = logoutState;
            this.webView = webView;
            this.context = context;
            this.listener = listener;
        }

        /**
         * The state is checked first so that nothing is reported after the page already succeeded.
         * Loading is then stopped and the outcome comes from the cookie: still present means
         * failure, gone means success, since the logout may have taken effect without the done
         * page.
         */
        public final void run() {
            if (!this.logoutState.isDone()) {
                this.logoutState.setDone(true);
                this.webView.stopLoading();
                if (YTcookieChecker.hasYTcookie(this.context)) {
                    if (this.listener != null) {
                        this.listener.onLogoutFailure();
                    }
                } else if (this.listener != null) {
                    this.listener.onLogoutSuccess();
                }

                CookieUtil.syncCookie(this.context);
            }

        }
    }
}
