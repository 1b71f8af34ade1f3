/*
 * Runs the authorization page inside a hidden WebView on a given activity and reports the outcome
 * to the listener held here. reqAuthorizationClient sets a layout on the activity and configures
 * the WebView in it with JavaScript, a cleared cache and a custom user agent. It attaches an
 * AuthorizationWebViewClient that receives the callbacks. When the redirect arrives, that client
 * calls the static parseAuthorizationResponse to pull out the authorization code and ID token.
 */
package jp.co.weltalin.cybevio.sso.api.authorization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.co.weltalin.cybevio.core.oauth2.AuthorizationException;
import jp.co.weltalin.cybevio.core.oauth2.HybridCallbackUrlParser;
import jp.co.weltalin.cybevio.sdk.R;
import jp.co.weltalin.cybevio.sso.util.UserAgent;

import base.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class AuthorizationClient extends BaseActivity {

    /**
     * Copied into each new AuthorizationWebViewClient. removeListener clears only this field, so a
     * client already created keeps the listener it was given.
     */
    private AuthorizationListener listener = null;

    public AuthorizationClient(AuthorizationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resumes the process-wide WebView timers
        WebView prefetchWebView = new WebView(this);
        prefetchWebView.resumeTimers();
    }

    public void reqAuthorizationClient(Activity activity, Uri uri) {
        // The content view must be set first, because the WebView is looked up in this layout.
        activity.setContentView(R.layout.appsso_webview_authorization);
        final AuthorizationWebViewClient webClient = new AuthorizationWebViewClient(listener);

        WebView webViewSSOAuthorization = (WebView) activity.findViewById(R.id.appsso_webview_authorization);
        webViewSSOAuthorization.setWebViewClient(webClient);
        webViewSSOAuthorization.setWebChromeClient(new WebChromeClient());
        webViewSSOAuthorization.getSettings().setJavaScriptEnabled(true);
        // Passing true also removes cached files on disk, so the page loads fresh each time.
        webViewSSOAuthorization.clearCache(true);
        webViewSSOAuthorization.getSettings().setUserAgentString(UserAgent.getYJAppUA(activity));

        // The view stays hidden. The page is loaded only so the WebViewClient can catch the
        // redirect or an error.
        webViewSSOAuthorization.setVisibility(View.GONE);
        webViewSSOAuthorization.loadUrl(uri.toString());

        // Removes the searchBoxJavaBridge_ interface on API level 16 and below.
        if (Build.VERSION.SDK_INT <= 16) {
            webViewSSOAuthorization.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * The parser gets the redirect URI, the expected redirect URI and the state. Any
     * AuthorizationException it throws reaches the caller, which turns it into
     * failedAuthorization.
     */
    public static AuthorizationResult parseAuthorizationResponse(Uri uri, String redirectUri, String state)
            throws AuthorizationException {

        HybridCallbackUrlParser parser = new HybridCallbackUrlParser(uri, redirectUri, state);
        String authorizationCode = parser.getAuthorizationCode();
        String idToken = parser.getIdToken();

        return new AuthorizationResult(authorizationCode, idToken);
    }
}
