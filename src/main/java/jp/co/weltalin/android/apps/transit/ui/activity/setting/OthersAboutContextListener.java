/*
 * Listener for the about screen that, once, marks the activity ready, casts its component to
 * OthersAboutEntryPoint and casts the activity itself to OthersAboutActivity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class OthersAboutContextListener implements OnContextAvailableListener {

    public final OthersAboutActivityBase activity;

    public OthersAboutContextListener(OthersAboutActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        OthersAboutActivityBase base = this.activity;
        if (!base.contextReady) {
            base.contextReady = true;
            // Either cast throws ClassCastException on a different type; the flag is already true
            // by then, so a later callback does not retry.
            OthersAboutEntryPoint entryPoint = (OthersAboutEntryPoint) base.get();
            OthersAboutActivity aboutActivity = (OthersAboutActivity) base;
        }
    }
}
