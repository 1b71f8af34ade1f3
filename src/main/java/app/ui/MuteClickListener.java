/*
 * Toggles sound for the fullscreen video when the sound button is clicked, mirrors the choice in
 * the global VideoAdManager flag, and reports it as event 13 carrying the resulting flag value.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import ads.player.VideoAdManager;
import app.ads3.AdEventDispatcher;
import omid.AdSessionState;

public final class MuteClickListener implements View.OnClickListener {

 public final FullscreenAdController host;

 public MuteClickListener(FullscreenAdController host) {
  this.host = host;
 }

 @Override
 public final void onClick(View view) {
  FullscreenAdController host = this.host;
  if (host.soundButton.getIsMute()) {
   host.restorePlayer(true);
   VideoAdManager.setEnabled(false);
  } else {
   host.pausePlayer(true);
   VideoAdManager.setEnabled(true);
  }
  // The flag is read back after it is set, so the value dispatched is the one VideoAdManager
  // holds.
  final boolean isEnabled = VideoAdManager.isEnabled();
  // Reporting needs a context, a non-empty management id and an event sink. If any of them is
  // missing, the toggle still applies but nothing is dispatched.
  if (host.context == null || TextUtils.isEmpty(host.managementId)) return;
  AdSessionState viewData = host.viewData;
  if (viewData == null) return;
  AdEventDispatcher eventSink = viewData.eventSink;
  if (eventSink == null) return;
  eventSink.dispatch(host.context, 13, null, isEnabled, null);
 }
}
