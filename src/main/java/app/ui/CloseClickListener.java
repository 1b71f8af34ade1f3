/*
 * Forwards every tap to the static InstantLpController.finishActivity, passing the controller
 * supplied at construction; it keeps no other state.
 */
package app.ui;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final InstantLpController controller;

    public CloseClickListener(InstantLpController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        InstantLpController.finishActivity(this.controller);
    }
}
