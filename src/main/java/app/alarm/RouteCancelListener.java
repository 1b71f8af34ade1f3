/*
 * Cancel listener with two kinds. Kind 0 finishes an alarm confirm screen. Kind 1 cancels an API
 * request's task, marks the request cancelled and stops it.
 */
package app.alarm;

import android.app.Activity;
import android.content.DialogInterface;

import app.navi.support.ApiRequest;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm;

public final class RouteCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public RouteCancelListener(AlarmConfirm alarmConfirm) {
        this.kind = 0;
        this.target = alarmConfirm;
    }

    public RouteCancelListener(ApiRequest apiRequest, Activity activity) {
        this.kind = 1;
        this.target = apiRequest;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // kind is fixed by which constructor ran, 0 for the alarm screen and 1 for the request, so
        // the cast in each branch matches its target.
        switch (this.kind) {
            case 0:
                ((AlarmConfirm) this.target).finish();
                break;
            default:
                ApiRequest apiRequest = (ApiRequest) this.target;
                // task is cancelled unconditionally, so it must be set by now; then the location
                // updates stop.
                apiRequest.getTask().cancel();
                apiRequest.setCanceled(true);
                apiRequest.stop();
                break;
        }
    }
}
