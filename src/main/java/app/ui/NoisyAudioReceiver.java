/*
 * Receiver for ACTION_AUDIO_BECOMING_NOISY, which the platform sends when audio output is about to
 * move back to the speaker, for example when headphones are unplugged. InstantLpController
 * registers it in onCreate and unregisters it in onDestroy.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final InstantLpController controller;

    public NoisyAudioReceiver(final InstantLpController controller) {
        this.controller = controller;

        return;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) == false) {
            return;
        } else if (this.controller.playButton == null || this.controller.playButton.getIsPlaying() == false) {
            return;
        } else if (this.controller.player == null || this.controller.player.playWhenReady == false) {
            return;
        }

        // Stops with pause tracking, marks the session hidden so a later resume does not restart
        // it, shows the controls and queues the auto-dismiss task.
        this.controller.stopPlayer(true);

        if (this.controller.viewData != null) {
            this.controller.viewData.isHidden = true;
        }

        if (this.controller.menuLayer != null) {
            this.controller.menuLayer.setVisibility(View.VISIBLE);
        }

        if (this.controller.skipButton != null) {
            this.controller.skipButton.setVisibility(View.GONE);
        }

        this.controller.scheduleAutoDismiss();

        return;
    }
}
