/*
 * Routes menu bar buttons to the video ad's web view. Back and forward walk the history, home
 * closes the activity and reports event 14, and reload restarts the page. A missing web view makes
 * back, forward and reload do nothing.
 */
package app.ui;

import android.webkit.WebView;

import app.fullscreen.MenuBarView;

public final class PlayerNavListener implements MenuBarView.MenuBarListener {
 public final InstantLpVideoAd owner;

 public PlayerNavListener(InstantLpVideoAd owner) {
  this.owner = owner;
 }

 @Override
 public final void onBack() {
  InstantLpVideoAd owner = this.owner;
  WebView webView = owner.webView;
  if (webView == null) return;
  // When there is no history left, back closes the activity instead of navigating.
  if (webView.canGoBack() == false) {
   InstantLpVideoAd.finishActivity(owner);
   return;
  }
  owner.webView.goBack();
  // The forward button is refreshed after going back, because stepping back can create forward
  // history.
  owner.lpMenuBar.setForwardEnabled(owner.webView.canGoForward());
 }

 @Override
 public final void onForward() {
  InstantLpVideoAd owner = this.owner;
  WebView webView = owner.webView;
  if (webView == null) return;
  if (webView.canGoForward() == false) return;
  owner.webView.goForward();
  owner.lpMenuBar.setForwardEnabled(owner.webView.canGoForward());
 }

 @Override
 public final void onHome() {
  InstantLpVideoAd owner = this.owner;
  InstantLpVideoAd.finishActivity(owner);
  owner.sendEvent(14, null);
 }

 @Override
 public final void onReload() {
  InstantLpVideoAd owner = this.owner;
  WebView webView = owner.webView;
  if (webView == null) return;
  owner.menuShown = false;
  // Any load in progress is stopped before the reload starts.
  webView.stopLoading();
  owner.webView.reload();
 }
}
