/*
 * Maps landing page menu bar buttons to the landing page web view. Back and forward walk the
 * history and refresh the forward button, home closes the activity and sends tracking event 14,
 * and reload restarts loading.
 */
package app.ui;

import android.webkit.WebView;

import app.fullscreen.MenuBarView;

public final class WebNavListener implements MenuBarView.MenuBarListener {
 public final InstantLpController host;

 public WebNavListener(InstantLpController host) {
  this.host = host;
 }

 @Override
 public final void onBack() {
  InstantLpController host = this.host;
  WebView webView = host.lpWebView;
  if (webView == null) return;
  // When there is no page to go back to, back closes the activity.
  if (webView.canGoBack() == false) {
   InstantLpController.finishActivity(host);
   return;
  }
  host.lpWebView.goBack();
  host.lpMenuBar.setForwardEnabled(host.lpWebView.canGoForward());
 }

 @Override
 public final void onForward() {
  InstantLpController host = this.host;
  WebView webView = host.lpWebView;
  if (webView == null) return;
  if (webView.canGoForward() == false) return;
  host.lpWebView.goForward();
  host.lpMenuBar.setForwardEnabled(host.lpWebView.canGoForward());
 }

 @Override
 public final void onHome() {
  InstantLpController host = this.host;
  // Home does not use the web view, so it still works when lpWebView is null.
  InstantLpController.finishActivity(host);
  host.sendTrackingEvent(14, null);
 }

 @Override
 public final void onReload() {
  InstantLpController host = this.host;
  WebView webView = host.lpWebView;
  if (webView == null) return;
  // Clearing lpMenuShown lets WebClient's onPageFinished show the web view again, unless a new
  // error sets the flag during the reload.
  host.lpMenuShown = false;
  webView.stopLoading();
  host.lpWebView.reload();
 }
}
