/*
 * An Rx Action0 that, when called, stops location updates on the given client, so the stop can be
 * passed wherever an action is expected.
 */
package jp.co.weltalin.android.apps.transit.util;

import rx.functions.Action0;
import app.navi.support.TransitLocationClient;

public final class TaskCaller implements Action0 {
    public final TransitLocationClient target;

    public TaskCaller(TransitLocationClient target) {
        this.target = target;
    }

    @Override
    public void call() {
        target.stopUpdates();
    }
}
