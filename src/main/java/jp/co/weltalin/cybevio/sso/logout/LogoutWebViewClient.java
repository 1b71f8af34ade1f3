package jp.co.weltalin.cybevio.sso.logout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.data.util.CookieUtil;

/**
 * Logs out by loading the login server's logout page in a WebView that is never attached to the
 * screen.
 */
public final class LogoutWebViewClient {
    private LogoutWebViewClient() {
    }

    public static void deleteLoginCookie(Context context, LogoutListener logoutListener) {
        deleteLoginCookie(context, logoutListener, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void deleteLoginCookie(Context context, LogoutListener logoutListener, boolean isTest) {
        // Test mode deletes all cookies locally and reports success without any network request.
        if (isTest) {
            CookieUtil.deleteAllCookieForTest(context);
            if (logoutListener!= null) {
                logoutListener.onLogoutSuccess();
            }
            return;
        }

        // This state is shared by the page callbacks and the timeout, so only the first of them
        // reports an outcome.
        final LogoutState logoutState = new LogoutState();
        logoutState.setDone(false);

        final WebView webView = new WebView(context);

        // Resumes WebView timers, which apply process-wide, so this page's JavaScript can run even
        // if another WebView paused them.
        webView.resumeTimers();
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Falls back to checking the login cookie if the logout page has not completed in time
        final LogoutWebViewClient$3 timeoutTask = new LogoutWebViewClient$3(logoutState, webView, context, logoutListener);

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a Looper thread, normally the main thread that WebView also requires.
        final Handler handler = new Handler();
        // Gives the logout page 3000 ms (3 s) to reach the done URL before the timeout decides.
        handler.postDelayed(timeoutTask, 3000L);

        webView.setWebViewClient(new LogoutWebViewClient$1(logoutState, handler, timeoutTask, logoutListener, context));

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

}
