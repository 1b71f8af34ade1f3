/*
 * Watches the player's texture view that setupTextureView attaches, and acts only on frame
 * updates. Each update increments the ad's frame counter, and while the loading view is still
 * showing it hides the view once the player is neither buffering nor in state 0. The other
 * callbacks do nothing. Returning false from onSurfaceTextureDestroyed leaves releasing the
 * SurfaceTexture to the caller.
 */
package app.ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import androidx.media3.common.Player;

import app.player.PlayerController;

public final class SurfaceListener implements TextureView.SurfaceTextureListener {

    public final InstantLpVideoAd videoAd;

    public SurfaceListener(InstantLpVideoAd videoAd) {
      this.videoAd = videoAd;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {}

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

      final InstantLpVideoAd videoAd = this.videoAd;

      // 描画されたフレーム数を数える
      long count = videoAd.frameCount;
      if (count < Long.MAX_VALUE) {
        videoAd.frameCount = count + 1L;
      }

      View loadingView = videoAd.loadingView;
      // A null loading view does not return here, so the state check still runs; hideLoadingView
      // then returns early on its own.
      if (loadingView != null && loadingView.getVisibility() == View.GONE) {
        return;
      }

      // 読み込み中以外であればローディング表示を消す
      final PlayerController player = videoAd.playerController;
      if (player != null) {
        int state = player.resolveState();
        if (state != Player.STATE_BUFFERING && state != 0) {
          videoAd.hideLoadingView();
        }
      }
    }
}
