/*
 * Pauses the shared video ad when the system broadcasts that audio is becoming noisy. It acts only
 * while the play button shows playing and the player is set to play. It then leaves the ad in the
 * same state as a user pause: the session is marked hidden, the control overlay shows, skipView
 * hides and an auto-hide of the controls is scheduled. InstantLpVideoAd registers it in onCreate
 * and unregisters it in onDestroy.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import app.fullscreen.PlayButtonView;
import app.player.PlayerController;
import omid.AdSessionState;

/**
 * イヤホンが外れた際(AUDIO_BECOMING_NOISY)に再生を一時停止する
 */
public final class AudioNoisyReceiver extends BroadcastReceiver {

    /**
     * Back reference set once in the constructor; every field read in onReceive comes from this
     * object.
     */
    public final InstantLpVideoAd videoAd;

    public AudioNoisyReceiver(InstantLpVideoAd videoAd) {
      this.videoAd = videoAd;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null && intent.getAction() != null
                && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            final InstantLpVideoAd videoAd = this.videoAd;
            PlayButtonView playButton = videoAd.playButton;
            // Both checks must pass, so a broadcast that arrives while the ad is already paused
            // changes nothing.
            if (playButton != null && playButton.getIsPlaying()) {
                PlayerController player = videoAd.playerController;
                if (player != null && player.playWhenReady) {
                    videoAd.pausePlayback(true);
                    AdSessionState viewData = videoAd.viewData;
                    if (viewData != null) {
                        // The hidden flag keeps a later onResume from starting playback again.
                        viewData.isHidden = true;
                    }
                    View overlayLayout = videoAd.overlayLayout;
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    }
                    View skipView = videoAd.skipView;
                    if (skipView != null) {
                        skipView.setVisibility(View.GONE);
                    }
                    videoAd.scheduleAutoHide();
                }
            }
        }
    }

}
