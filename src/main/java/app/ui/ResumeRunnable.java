/*
 * Resumes the fullscreen video when run. It checks the player and texture view, applies the mute
 * state, may rebuild the player after a long pause, and prepares it again if it reports state 1.
 * It then resumes, rewinds or keeps the player paused. Each failure becomes a coded error that is
 * logged and passed to the controller's handleError, and the run stops there.
 */
package app.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import androidx.media3.common.Player;

import com.google.android.gms.internal.ads.d43;

import app.player.PlayerController;
import app.provider.LogHelper;
import app.provider.ServiceProvider;
import app.url.NetworkSupplier;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;
import omid.AdSessionState;
import ads.player.VideoAdManager;

public final class ResumeRunnable implements Runnable {

 public final FullscreenAdController host;

 public ResumeRunnable(FullscreenAdController host) {
  this.host = host;
 }

 @Override
 public final void run() {
  d43 error;
  FullscreenAdController host = this.host;
  // Without view data there is nothing to resume, so the run ends without reporting anything.
  if (host.viewData == null) {
   return;
  }
  if (host.player == null) {
   error = host.createError(1202, "Player is null onResume.");
   LogHelper.logVideoError(error.toString());
   host.handleError(error);
  } else if (host.textureView == null) {
   error = host.createError(1208, "TextureView is null.");
   LogHelper.logVideoError(error.toString());
   host.handleError(error);
  } else {
   // The mute state from VideoAdManager is applied here and again after preparation, so a rebuilt
   // or re-prepared player also receives it.
   if (VideoAdManager.isEnabled()) {
    host.pausePlayer(false);
   } else {
    host.restorePlayer(false);
   }
   long pauseTime = host.pauseTime;
   YJVideoAdActivity cb = host.activity;
   // Rebuilds the player when it was paused for more than 30 minutes
   if (!(pauseTime == -1L || TextUtils.isEmpty(host.viewData.tagPrefix))) {
    PlayerController player = host.player;
    Uri uri = player.uri;
    if (uri != null) {
     if (player.sink != null) {
      long curTime = System.currentTimeMillis();
      // Example: a resume 31 minutes after the pause gives more than 1,800,000 ms, so the player
      // is rebuilt. At 29 minutes the player is kept.
      if (curTime - host.pauseTime > 30 * 60 * 1000L) {
       player = host.player;
       // The position is read before release so the new player can seek back to it.
       int pos = player.position;
       player.release();
       player = new PlayerController(host.context, host.viewData.tagPrefix);
       player.callback = cb;
       // The URI and sink are still copied from the old host.player, because host.player is
       // replaced only afterwards.
       String uriStr = host.player.uri.toString();
       if (!TextUtils.isEmpty(uriStr)) {
        player.uri = Uri.parse(uriStr);
       }
       player.sink = host.player.sink;
       host.player = player;
       player.seekTo(pos);
       // viewState is pointed at the new player so the view data no longer refers to the released
       // one.
       host.viewData.viewState = host.player;
      }
     }
    }
   }
   PlayerController playerController = host.player;
   int state = playerController.resolveState();
   // State 1 triggers a fresh prepare. It first requires a network connection and a surface, and
   // each missing one is reported with its own error code.
   if (state == 1) {
    if (NetworkSupplier.isNetworkConnected(host.context) == false) {
     error = host.createError(1217, "Network connection is not available.");
     LogHelper.logVideoError(error.toString());
     host.handleError(error);
     return;
    }
    if (host.viewData.surface == null) {
     error = host.createError(1209, "Surface is null");
     LogHelper.logVideoError(error.toString());
     host.handleError(error);
     return;
    }
    if (host.interstitialView != null) {
     ServiceProvider.runOnMainThread(new com.mapbox.maps.t_2(host, 3));
    }
    host.player.prepare();
    PlayerController player = host.player;
    Surface surface = host.viewData.surface;
    Player exoPlayer = player.player;
    // The surface is attached only when both the underlying media player and the surface exist.
    if (exoPlayer != null && surface != null) {
     player.surface = surface;
     exoPlayer.setVideoSurface(surface);
    }
    System.currentTimeMillis();
    AdSessionState request = host.viewData;
    int frameCounter = request.frameCount;
    // A stored frame count of 0 means no seek. When the closed flag is set, it is cleared instead
    // of seeking.
    if (frameCounter != 0) {
     if (request.isClosed) {
      request.isClosed = false;
     } else {
      host.player.seekTo(frameCounter);
     }
    }
   }
   if (VideoAdManager.isEnabled()) {
    host.pausePlayer(false);
   } else {
    host.restorePlayer(true);
   }
   // Playback resumes only when the player is not hidden, not ended and not paused. An ended
   // player with no pause time is rewound. A paused player is rewound if ended and kept paused.
   if (!host.viewData.isHidden && !host.player.isEnded() && !host.paused) {
    host.resumePlayback(host.viewData.isSkipped);
   } else if (host.pauseTime == -1L && host.player.isEnded() && !host.paused) {
    host.rewindToStart();
   } else if (host.paused) {
    if (host.player.isEnded()) {
     host.rewindToStart();
    }
    // The player's callback is cleared for the duration of pausePlayback and restored afterwards,
    // so that pause reaches no callback.
    host.player.callback = null;
    host.pausePlayback();
    host.player.callback = cb;
    host.viewData.isHidden = true;
    host.updateProgress();
   }
  }
 }
}
