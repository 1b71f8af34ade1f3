/*
 * Adjusts the landing page menu height on the first global layout in which the web view exists,
 * removing itself from the root layout's observer first. Earlier passes without a web view leave
 * it registered.
 */
package app.ui;

import android.view.ViewTreeObserver;

public final class WebLayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
 public final InstantLpController host;

 public WebLayoutOnceListener(InstantLpController host) {
  this.host = host;
 }

 @Override
 public final void onGlobalLayout() {
  InstantLpController host = this.host;
  if (host.lpWebView == null) return;
  ViewTreeObserver observer = host.rootLayout.getViewTreeObserver();
  observer.removeOnGlobalLayoutListener(this);
  host.adjustLpMenuHeight();
 }
}
