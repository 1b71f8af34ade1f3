/*
 * Receives the command codes, state changes and errors that PlayerController forwards from its
 * player.
 */
package app.player;

import androidx.media3.common.PlaybackException;

public interface PlayerCallback {
    void onPlaybackCommand(int command);

    void onPlaybackStateChanged(int state);

    void onPlayerError(PlaybackException playbackException);
}
