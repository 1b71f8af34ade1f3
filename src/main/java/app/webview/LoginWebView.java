package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.secure.CookieHelper;

import jp.co.weltalin.cybevio.YJLoginManager;

/**
 * Each show call creates its own web view, load state and timeout.
 */
public final class LoginWebView {

    /**
     * Delay before triggering timeout.
     */
    private static final int TIMEOUT_DELAY = 3000;

    /**
     * Loads the login page in a new web view and reports the result to the listener.
     *
     * @param context the context
     * @param listener the result listener
     */
    @UiThread
    @SuppressLint("SetJavaScriptEnabled")
    public static void show(
            @NonNull Context context, @Nullable ResultListener listener) {
        // One state object is shared by the client and the timeout task, and finished guards
        // against a second success report.
        final LoadState state = new LoadState();
        state.finished = false;
        final WebView webView = new WebView(context);

        // setting cookies
        CookieHelper.enableCookies(webView);
        // resumeTimers acts on all web views in the process, not just this one.
        webView.resumeTimers();

        // enabling javascript
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // building WebViewClient
        TimeoutTask timeoutTask = new TimeoutTask(state, webView, context, listener);
        // new Handler() binds to the calling thread's looper, hence the UI-thread requirement.
        Handler handler = new Handler();
        // Fires 3000 ms after this call unless the client removes it on success or error. The
        // limit covers the whole flow, not each page.
        handler.postDelayed(timeoutTask, TIMEOUT_DELAY);
        WebViewClient webViewClient = new RedirectWebViewClient(state, handler, timeoutTask, listener);
        webView.setWebViewClient(webViewClient);

        //the url of WebView
        Uri uri = Uri.parse("https://login.weltalin.co.jp");
        // Only the scheme and authority are taken from the parsed base; the path and query are set
        // below.
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(uri.getScheme());
        uriBuilder.authority(uri.getAuthority());
        // No leading slash is needed because build() makes the path absolute once an authority is
        // set.
        uriBuilder.path("config/login");
        uriBuilder.appendQueryParameter(".src", "cybevio");
        uriBuilder.appendQueryParameter("ckey", YJLoginManager.getInstance().e());
        uriBuilder.appendQueryParameter("logout", "1");
        uriBuilder.appendQueryParameter(".direct", "1");
        webView.loadUrl(uriBuilder.build().toString());
    }

    /**
     * Shared load state of the web view flow.
     */
    public static final class LoadState {
        //the finished flag
        public boolean finished;
    }
}
