/*
 * Observes ProgressState for a RegistrationFragment and, for any state other than Idle, resumes
 * the pending step that the fragment flagged. A pending permission request wins: it registers the
 * selected rails, updates retry visibility and returns without refreshing registration.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import androidx.lifecycle.Observer;

import jp.co.weltalin.android.apps.transit.util.ProgressState;

public final class LoadStateObserver implements Observer {
    public final RegistrationFragment owner;

    public LoadStateObserver(RegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        ProgressState state = (ProgressState) value;
        RegistrationFragment o = this.owner;
        if (state instanceof ProgressState.Idle) {
            return;
        }
        // Each flag is cleared before its step runs, so a repeated non-Idle emission does not run
        // the same step twice.
        if (o.permissionRequested) {
            o.permissionRequested = false;
            o.registerSelectedRails();
            o.updateRetryVisibility();
            return;
        }
        // A pending refresh opens the search with the selected rails and then falls through to the
        // same visibility update and registration refresh as the plain case.
        if (o.refreshPending) {
            o.refreshPending = false;
            o.openSearchWithSelectedRails();
        }
        o.updateRetryVisibility();
        o.refreshRegistration(false);
    }
}
