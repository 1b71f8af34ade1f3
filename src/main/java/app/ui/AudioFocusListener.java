/*
 * Audio focus change listener whose callback only reads the fullscreen controller's static main
 * scheduler id.
 */
package app.ui;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

 @Override
 public final void onAudioFocusChange(int focusChange) {
  String schedulerId = FullscreenAdController.mainSchedulerId;
 }
}
