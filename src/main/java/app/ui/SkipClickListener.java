/*
 * Behaves like the close button: each tap calls InstantLpController.finishActivity with the
 * controller stored at construction.
 */
package app.ui;

import android.view.View;

public final class SkipClickListener implements View.OnClickListener {
    public final InstantLpController controller;

    public SkipClickListener(InstantLpController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        InstantLpController.finishActivity(this.controller);
    }
}
