/*
 * Adapts one target object to two callbacks: a permission result is stored into a
 * RailmapActivity's permissionResult, and a scheduled run asks a FullscreenAdController to
 * schedule its retry timer. Each method casts the target, so an instance works only for the
 * callback matching its target's type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import app.ui.FullscreenAdController;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;
import app.url.ScheduledRunner;

public final class RailmapCallbackAdapter implements LocationPermission.PermissionResultListener, ScheduledRunner.Task {
    public final Object target;

    public RailmapCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onPermissionResult(int i) {
        ((RailmapActivity) this.target).permissionResult = i;
            }

    @Override
    public void run() {
        ((FullscreenAdController) this.target).scheduleRetryTimer();
    }
}
