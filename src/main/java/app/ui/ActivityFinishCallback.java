/*
 * Back-press handler, enabled from the moment it is constructed, that finishes the fullscreen
 * controller's activity unless that activity is absent or already finishing.
 */
package app.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

public final class ActivityFinishCallback extends OnBackPressedCallback {
 public final FullscreenAdController host;

 public ActivityFinishCallback(FullscreenAdController host) {
  super(true);
  this.host = host;
 }

 @Override
 public final void handleOnBackPressed() {
  Activity activity = host.activity;
  if (activity == null) return;
  if (activity.isFinishing()) return;
  activity.finish();
 }
}
