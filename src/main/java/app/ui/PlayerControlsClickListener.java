/*
 * Click listener that closes the player screen by passing its InstantLpVideoAd to the static
 * finishActivity method.
 */
package app.ui;

import android.view.View;

public final class PlayerControlsClickListener implements View.OnClickListener {
    public final InstantLpVideoAd playerScreen;

    public PlayerControlsClickListener(InstantLpVideoAd controller) { playerScreen = controller; }

    @Override
    public final void onClick(View view) { InstantLpVideoAd.finishActivity(playerScreen); }
}
