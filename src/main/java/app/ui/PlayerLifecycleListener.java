package app.ui;

import android.content.res.Configuration;

import androidx.media3.common.PlaybackException;

/**
 * Callbacks for activity lifecycle events and for media3 player state, multi-window changes and errors.
 */
public interface PlayerLifecycleListener {
    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onMultiWindowModeChanged(boolean inMultiWindow);

    void onPause();

    void onPlaybackStateChanged(int playbackState);

    void onPlayerError(PlaybackException error);

    void onResume();

    void onWindowFocusChanged(boolean hasFocus);
}
