/*
 * Player view that creates its helper once at construction and mirrors the fullscreen state on its
 * toggle button.
 */
package jp.co.weltalin.gyao.foundation.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import playback.MainPlayerViewHelper;

public class MainPlayerView extends PlayerView {

    public final MainPlayerViewHelper helper;
    public ToggleButton fullscreenToggle;

    public MainPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.helper = this.createHelper();
    }

    /**
     * Called from the constructor, so an override runs before any subclass fields are initialized.
     */
    public MainPlayerViewHelper createHelper() {
        return new MainPlayerViewHelper();
    }

    public void setFullscreen(boolean isFullscreen) {
        this.fullscreenToggle.setChecked(isFullscreen);
    }
}
