package jp.co.weltalin.android.apps.transit.util;

import actions.Action;
import app.navi.support.TransitLocationClient;

public final class TaskCaller implements Action {
    public final TransitLocationClient target;

    public TaskCaller(TransitLocationClient target) {
        this.target = target;
    }

    /**
     * Stops location updates on the target each time the action runs.
     */
    @Override
    public void call() {
        target.stopUpdates();
    }
}
