/*
 * Scheduled task that, when run, posts work built from the fullscreen controller and the value 2
 * onto the main thread.
 */
package app.ui;

import app.provider.ServiceProvider;
import app.url.ScheduledRunner;

public final class DeferredRunnable implements ScheduledRunner.Task {

 public final FullscreenAdController host;

 public DeferredRunnable(FullscreenAdController host) {
  this.host = host;
 }

 @Override
 public final void run() {
  FullscreenAdController host = this.host;
  ServiceProvider.runOnMainThread(new com.google.android.material.search.k(host, 2));
 }
}
