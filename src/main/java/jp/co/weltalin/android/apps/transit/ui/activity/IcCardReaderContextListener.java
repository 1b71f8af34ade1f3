/*
 * Runs when the IC card reader activity's context becomes available, with the injected flag
 * blocking any repeat: the activity's component is cast to IcCardReaderCallback and handed the
 * activity through onCardReaderAvailable.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class IcCardReaderContextListener implements OnContextAvailableListener {

    public final IcCardReaderActivity activity;

    public IcCardReaderContextListener(IcCardReaderActivity icCardReaderActivity) {
        this.activity = icCardReaderActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        IcCardReaderActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((IcCardReaderCallback) activity.get()).onCardReaderAvailable(activity);
        }
    }
}
