/*
 * Feeds landing page load progress into the progress bar once the bar reports ready. The bar is
 * hidden in multi-window, in landscape or at 100 percent, and shown otherwise.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.fullscreen.ProgressBarView;

public final class WebProgressClient extends WebChromeClient {
 public final InstantLpController host;

 public WebProgressClient(InstantLpController host) {
  this.host = host;
 }

 @Override
 public final void onProgressChanged(WebView view, int newProgress) {
  super.onProgressChanged(view, newProgress);
  InstantLpController host = this.host;
  ProgressBarView progressBar = host.progressBar;
  if (progressBar == null) return;
  boolean ready = progressBar.ready;
  if (ready == false) return;
  progressBar.setProgress(newProgress);
  if (host.isInMultiWindow() || host.activity.getResources().getConfiguration().orientation == 2) {
   host.progressBar.setVisibility(8);
  } else if (newProgress == 100) {
   host.progressBar.setVisibility(8);
  } else {
   host.progressBar.setVisibility(0);
  }
 }
}
