/*
 * Wraps one ExoPlayer, which the constructor builds and registers this object as listener of.
 * Callers set uri and callback and then call prepare. play, pause, mute and unmute change the
 * player and report numeric command codes to the callback. The listener methods copy state into
 * fields and forward it. resolveState, isEnded and computePercent read those fields rather than
 * the player, so updatePosition must run before computePercent to refresh the position. After
 * release, the player is null and every method becomes a no-op or returns -1 or false.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.fullscreen.VideoTextureView;

public final class PlayerController implements Player.Listener {
    public Context context = null;
    public ExoPlayer player = null;
    public Surface surface = null;
    public VideoTextureView sink = null;
    public String userAgent = null;
    public PlayerCallback callback = null;
    public Uri uri = null;
    /**
     * Stays true until the first play, so that call does not send command 2.
     */
    public boolean initial = true;
    public boolean muted = true;
    public boolean preparing = false;
    /**
     * Uses the Player state constants: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    public int playbackState = 1;
    public boolean playWhenReady = false;
    /**
     * Position in milliseconds, cached by updatePosition.
     */
    public int position = 0;

    public PlayerController(Context context, String userAgent) {
        // TextUtils.isEmpty also treats null as empty, so a null agent throws too.
        if (TextUtils.isEmpty(userAgent)) {
            throw new IllegalArgumentException("UserAgent is empty.");
        }
        this.context = context;
        this.userAgent = userAgent;
        ExoPlayer build = new ExoPlayer.Builder(context).build();
        this.player = build;
        build.addListener(this);
    }

    /**
     * Uses the cached position: 1500 of 6000 gives 25. A position past the end is clamped to 100.
     * Duration 0 gives Infinity, which casts to Integer.MAX_VALUE and becomes 100, while 0 of 0
     * gives NaN, which casts to 0.
     */
    public int computePercent(int duration) {
        if (this.player == null) {
            return -1;
        }
        int current = this.position;
        if (duration < 0 || current < 0) {
            return -1;
        }
        int percent = (int) (((double) current) / ((double) duration) * 100.0d);
        if (percent < 0) {
            return -1;
        }
        return Math.min(percent, 100);
    }

    /**
     * Returns 0 while preparing, the stored state when it is 1 to 4, and -1 otherwise; only the
     * released path writes the result back to playbackState.
     */
    public int resolveState() {
        ExoPlayer exoPlayer = this.player;
        int state = -1;
        if (exoPlayer == null) {
            if (this.preparing) {
                state = 0;
            }
            this.playbackState = state;
            return state;
        }
        int current = this.playbackState;
        if (this.preparing) {
            state = 0;
        } else if (current == 1 || current == 2 || current == 3 || current == 4) {
            state = current;
        }
        return state;
    }

    public boolean isEnded() {
        return this.player != null && this.playbackState == 4;
    }

    public void mute() {
        Player exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVolume(0.0f);
            this.muted = true;
            PlayerCallback playerCallback = this.callback;
            if (playerCallback != null) {
                playerCallback.onPlaybackCommand(5);
            }
        }
    }

    public void pause() {
        Player exoPlayer = this.player;
        // Acts only when playback is requested, and sends command 1 only if the player is ready
        // (state 3).
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            this.player.setPlayWhenReady(false);
            PlayerCallback playerCallback = this.callback;
            if (playerCallback != null && this.player.getPlaybackState() == 3) {
                this.callback.onPlaybackCommand(1);
            }
        }
    }

    @OptIn(markerClass = {UnstableApi.class})
    public void prepare() {
        // If any input is missing, nothing happens; preparing stays true until the listener
        // reports a state other than idle.
        if (this.context != null && this.player != null && this.uri != null && !TextUtils.isEmpty(this.userAgent)) {
            this.preparing = true;
            this.player.setMediaSource(new ProgressiveMediaSource.Factory(new DataSource.Factory() {
                @Override
                public final DataSource createDataSource() {
                    // A fresh DefaultDataSource is built for each request with this agent, and
                    // cross-protocol redirects are disallowed.
                    return new DefaultDataSource(PlayerController.this.context, PlayerController.this.userAgent, false);
                }
            }).createMediaSource(MediaItem.fromUri(this.uri)));
            this.player.prepare();
        }
    }

    public void seekTo(int positionMs) {
        Player exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.seekTo(positionMs);
        }
    }

    public void play() {
        Player exoPlayer = this.player;
        // Acts only when playback is not already requested; the first call stays silent and clears
        // initial.
        if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
            this.player.setPlayWhenReady(true);
            PlayerCallback playerCallback = this.callback;
            if (playerCallback != null && !this.initial) {
                playerCallback.onPlaybackCommand(2);
            }
            this.initial = false;
        }
    }

    public void unmute() {
        Player exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.setVolume(1.0f);
            this.muted = false;
            PlayerCallback playerCallback = this.callback;
            if (playerCallback != null) {
                playerCallback.onPlaybackCommand(4);
            }
        }
    }

    @MainThread
    public void updatePosition() {
        Player exoPlayer = this.player;
        if (exoPlayer != null) {
            // The long passes through a String into an int, so Integer.valueOf throws
            // NumberFormatException once the position exceeds int range, about 24.8 days.
            this.position = Integer.valueOf(Long.toString(exoPlayer.getCurrentPosition())).intValue();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Idle (1) leaves the preparing flag set; any other state clears it.
        if (state != 1) {
            this.preparing = false;
        }
        this.playbackState = state;
        PlayerCallback playerCallback = this.callback;
        if (playerCallback != null) {
            playerCallback.onPlaybackStateChanged(state);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException playbackException) {
        PlayerCallback playerCallback = this.callback;
        if (playerCallback != null) {
            playerCallback.onPlayerError(playbackException);
        }
    }

    public void release() {
        // Clearing the callback first stops further notifications; nulling the player makes a
        // repeated release harmless.
        this.callback = null;
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        this.player = null;
        this.preparing = false;
        this.position = 0;
    }
}
