package app.ui;

import android.content.res.Configuration;

import androidx.media3.common.PlaybackException;

/**
 * Callbacks for activity lifecycle events and for media3 player state, playing changes and errors.
 */
public interface PlayerLifecycleListener {
    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onIsPlayingChanged(boolean isPlaying);

    void onPause();

    void onPlaybackStateChanged(int playbackState);

    void onPlayerError(PlaybackException error);

    void onResume();

    void onWindowFocusChanged(boolean hasFocus);
}
