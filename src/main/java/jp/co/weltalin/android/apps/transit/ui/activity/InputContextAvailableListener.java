/*
 * Runs once per InputHiltActivity when its context becomes available, guarded by the injected
 * flag.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InputContextAvailableListener implements OnContextAvailableListener {

    public final InputHiltActivity activity;

    public InputContextAvailableListener(InputHiltActivity inputHiltActivity) {
        this.activity = inputHiltActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InputHiltActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            // nothing is injected into InputActivity; only the casts remain
            InputActivityEntryPoint entryPoint = (InputActivityEntryPoint) activity.get();
            InputActivity inputActivity = (InputActivity) activity;
        }
    }
}
