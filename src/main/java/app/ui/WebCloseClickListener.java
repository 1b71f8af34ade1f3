/*
 * Forwards every tap to the static InstantLpVideoAd.finishActivity with the controller given at
 * construction; no other state is kept.
 */
package app.ui;

import android.view.View;

public final class WebCloseClickListener implements View.OnClickListener {
    public final InstantLpVideoAd webAdController;

    public WebCloseClickListener(InstantLpVideoAd instantLpVideoAd) {
        this.webAdController = instantLpVideoAd;
    }

    @Override
    public final void onClick(View view) {
        InstantLpVideoAd.finishActivity(this.webAdController);
    }
}
