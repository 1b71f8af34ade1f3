/*
 * Watches the landing page WebView of an InstantLpVideoAd. Load failures set menuShown, and
 * onPageFinished uses that flag to choose between showing the page and showing the end card with
 * its menu. It also routes URL loads through the controller's webView and keeps the menu bar's
 * forward button in step with history.
 */
package app.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.fullscreen.MenuBarView;

public final class WebAdViewClient extends WebViewClient {
    public final InstantLpVideoAd webAdController;

    public WebAdViewClient(InstantLpVideoAd instantLpVideoAd) {
        this.webAdController = instantLpVideoAd;
    }

    /**
     * Only main-frame failures count; a failing subresource inside the page leaves menuShown
     * unchanged.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        if (!request.isForMainFrame()) {
            return;
        }
        this.webAdController.menuShown = true;
    }

    /**
     * This older callback carries no request, so any error it receives sets menuShown.
     */
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.webAdController.menuShown = true;
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webView, request, errorResponse);
        if (!request.isForMainFrame()) {
            return;
        }
        this.webAdController.menuShown = true;
    }

    /**
     * The default WebViewClient implementation cancels the load, so an SSL error always ends in
     * the error state.
     */
    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(webView, handler, error);
        this.webAdController.menuShown = true;
    }

    /**
     * Returns handleUrlLoading from the controller's webView, called with the activity; true tells
     * the WebView not to load the URL itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return this.webAdController.webView.handleUrlLoading(this.webAdController.activity, url);
    }

    /**
     * Runs for each loaded resource, which keeps the forward button's enabled state current as
     * history changes.
     */
    @Override
    public final void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        MenuBarView menuBarView = this.webAdController.lpMenuBar;
        if (menuBarView != null) {
            menuBarView.setForwardEnabled(this.webAdController.webView.canGoForward());
        }
    }

    /**
     * Sets lpDisabled. Then, only in single-window portrait, it shows the end card and endCardMenu
     * if an error set menuShown, or otherwise shows the page and hides the menu. When an activity
     * exists and the orientation is not portrait, the page is hidden first.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (!(this.webAdController.activity == null || this.webAdController.activity.getResources().getConfiguration().orientation == 1)) {
            webView.setVisibility(8);
        }
        this.webAdController.lpDisabled = true;
        if (!this.webAdController.isInMultiWindow() && this.webAdController.activity.getResources().getConfiguration().orientation != 2) {
            if (this.webAdController.menuShown) {
                this.webAdController.showEndCard();
                if (this.webAdController.webView != null) {
                    this.webAdController.webView.setVisibility(8);
                }
                if (this.webAdController.endCardMenu != null) {
                    this.webAdController.endCardMenu.setVisibility(0);
                    return;
                }
                return;
            }
            if (this.webAdController.endCardMenu != null) {
                this.webAdController.endCardMenu.setVisibility(8);
            }
            if (this.webAdController.webView != null) {
                this.webAdController.webView.setVisibility(0);
            }
        }
    }
}
