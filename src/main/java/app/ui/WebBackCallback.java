/*
 * Back-press handler for the video ad's web page. In landscape or multi-window it closes the
 * activity; otherwise it steps back through the web history and closes the activity once the
 * history runs out.
 */
package app.ui;

import android.content.Context;

import androidx.activity.OnBackPressedCallback;

public final class WebBackCallback extends OnBackPressedCallback {
 public final InstantLpVideoAd owner;

 public WebBackCallback(InstantLpVideoAd owner) {
  super(true);
  this.owner = owner;
 }

 @Override
 public final void handleOnBackPressed() {
  InstantLpVideoAd owner = this.owner;
  Context context = owner.activity;
  if (context != null) {
   int n;
   // Configuration orientation 2 is landscape.
   n = context.getResources().getConfiguration().orientation == 2 ? 1 : 0;
   if (owner.isInMultiWindow() || n != 0) {
    InstantLpVideoAd.finishActivity(owner);
    return;
   }
  }
  if (owner.webView.canGoBack() == false) {
   InstantLpVideoAd.finishActivity(owner);
   return;
  }
  owner.webView.goBack();
 }
}
