/*
 * Global layout listener that completes the portrait layout of the fullscreen player once the
 * needed views exist and each measurement succeeds. A missing view, landscape orientation (2) or a
 * failed measurement returns early and leaves the listener registered, so it runs again on the
 * next layout pass. The end card and reset steps run only when their checks pass.
 */
package app.ui;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
 public final FullscreenAdController host;

 public PlayerLayoutListener(FullscreenAdController host) {
  this.host = host;
 }

 @Override
 public final void onGlobalLayout() {
  FullscreenAdController host = this.host;
  if (host.rootLayout == null) return;
  if (host.progressBar == null) return;
  if (host.adBannerView == null) return;
  if (host.descriptionView == null) return;
  if (host.portraitDetailButton == null) return;
  Configuration config = host.context.getResources().getConfiguration();
  if (config.orientation == 2) return;
  if (host.measureSeekBarHeight() == false) return;
  if (host.measureDescriptionHeight() == false) return;
  if (host.measureSoundBalloonHeight() == false) return;
  if (host.measureStatusBarHeight() == false) return;
  boolean bit = host.isVideoOverlapping();
  if (bit) {
   host.showEndCard();
  }
  bit = host.isPortraitLayout();
  if (bit) {
   host.onReset();
  }
  // The listener is removed from overlayLayout's observer, so it has to be registered on that same
  // observer for the removal to take effect.
  ViewTreeObserver observer = host.overlayLayout.getViewTreeObserver();
  observer.removeOnGlobalLayoutListener(this);
  // The overlay is hidden only when no retry is pending. orientationLocked is set in either case.
  boolean scheduled = host.retryScheduled;
  if (scheduled == false) {
   host.hideOverlay();
  }
  host.orientationLocked = true;
 }
}
