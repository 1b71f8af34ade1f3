package app.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handling for the fullscreen ad screen: back closes it, as its close button does.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final FullscreenAdController host;

    public BackPressCallback(FullscreenAdController host) {
        super(true);
        this.host = host;
    }

    @Override
    public final void handleOnBackPressed() {
        if (host.activity != null && !host.activity.isFinishing()) {
            host.activity.finish();
        }
    }
}
