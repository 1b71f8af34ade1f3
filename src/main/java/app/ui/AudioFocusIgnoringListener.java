/*
 * Audio focus listener whose empty callback ignores every focus change.
 */
package app.ui;

import android.media.AudioManager;

public final class AudioFocusIgnoringListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int i) {
    }
}
