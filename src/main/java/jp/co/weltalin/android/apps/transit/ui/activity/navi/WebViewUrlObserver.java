/*
 * Observes auth state and, only when login for the web view has completed, loads the service URL
 * carried by that state into the activity's WebView; all other states are ignored.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.webkit.WebView;

import androidx.lifecycle.Observer;

import jp.co.weltalin.android.apps.transit.util.AuthState;

public final class WebViewUrlObserver implements Observer<AuthState> {

    public final WebViewActivity activity;

    public WebViewUrlObserver(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(AuthState authState) {
        if (authState instanceof AuthState.LoginCompletedForWebView) {
            String serviceUrl = ((AuthState.LoginCompletedForWebView) authState).getServiceUrl();
            WebView webView = this.activity.webView;
            // A null webView drops the URL and nothing retries the load.
            if (webView != null) {
                webView.loadUrl(serviceUrl);
            }
        }
    }

}
