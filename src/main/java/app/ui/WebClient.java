/*
 * Web view client for the landing page that records load failures and, when loading finishes,
 * chooses between the page and an error view. A main-frame error, HTTP error or SSL error sets
 * lpMenuShown. onPageFinished reads that flag to show the error view, and WebNavListener's reload
 * clears it. Navigation is refused while the web view's moveLocked flag is set.
 */
package app.ui;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.fullscreen.MenuBarView;
import app.fullscreen.ScrollAwareView;

public final class WebClient extends WebViewClient {
 public final InstantLpController host;

 public WebClient(InstantLpController host) {
  this.host = host;
 }

 @Override
 public final void onLoadResource(WebView view, String url) {
  super.onLoadResource(view, url);
  InstantLpController host = this.host;
  MenuBarView lpMenuBar = host.lpMenuBar;
  if (lpMenuBar == null) return;
  // Each loaded resource can change the history, so the forward button is refreshed here.
  lpMenuBar.setForwardEnabled(host.lpWebView.canGoForward());
 }

 @Override
 public final void onPageFinished(WebView view, String url) {
  super.onPageFinished(view, url);
  InstantLpController host = this.host;
  Context activity = host.activity;
  // Outside portrait orientation (1), the finished page's view is hidden (8 is GONE).
  if (activity != null && activity.getResources().getConfiguration().orientation != 1) {
   view.setVisibility(8);
  }
  // lpHidden is set on every finished load, before the multi-window and landscape checks.
  host.lpHidden = true;
  // In multi-window or landscape, the error view and page view are left as they are.
  if (host.isInMultiWindow() || host.activity.getResources().getConfiguration().orientation == 2)
   return;
  boolean menuShown = host.lpMenuShown;
  if (menuShown) {
   // initErrorView runs before errorView is read, and both views are null-checked before their
   // visibility changes.
   host.initErrorView();
   View lpView = host.lpWebView;
   if (lpView != null) {
    lpView.setVisibility(8);
   }
   lpView = host.errorView;
   if (lpView != null) {
    lpView.setVisibility(0);
   }
  } else {
   View errorView = host.errorView;
   if (errorView != null) {
    errorView.setVisibility(8);
   }
   errorView = host.lpWebView;
   if (errorView != null) {
    errorView.setVisibility(0);
   }
  }
 }

 @Override
 public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
  // This older callback is reported only for main-frame failures, so it sets the flag without
  // checking the request.
  super.onReceivedError(view, errorCode, description, failingUrl);
  host.lpMenuShown = true;
 }

 @Override
 public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse resp) {
  super.onReceivedHttpError(view, request, resp);
  // HTTP errors on subresources are ignored. Only an error on the main document marks the page as
  // failed.
  if (request.isForMainFrame() == false) return;
  host.lpMenuShown = true;
 }

 @Override
 public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError resp) {
  // The default super implementation cancels the request that hit the SSL error, and the page is
  // then marked as failed.
  super.onReceivedSslError(view, handler, resp);
  host.lpMenuShown = true;
 }

 @Override
 public final boolean shouldOverrideUrlLoading(WebView view, String url) {
  InstantLpController host = this.host;
  ScrollAwareView lpWebView = host.lpWebView;
  // Returning true cancels navigation while moving is locked. Otherwise ScrollAwareView's
  // handleUrlLoading decides.
  if (lpWebView.moveLocked) return true;
  return lpWebView.handleUrlLoading(host.activity, url);
 }

 @Override
 public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError resp) {
  super.onReceivedError(view, request, resp);
  if (request.isForMainFrame() == false) return;
  host.lpMenuShown = true;
 }
}
