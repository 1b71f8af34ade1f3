/*
 * Cancel listener whose kind depends on which constructor built it. Kind 0 finishes an alarm
 * confirm screen. Kind 1 stops a pending API request: it cancels the request's timer if one is
 * set, removes its location updates and marks it cancelled.
 */
package app.alarm;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Timer;

import app.navi.support.ApiRequest;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm;

public final class AlarmConfirmCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public AlarmConfirmCancelListener(AlarmConfirm alarmConfirm) {
        this.kind = 0;
        this.target = alarmConfirm;
    }

    public AlarmConfirmCancelListener(ApiRequest apiRequest, Activity activity) {
        this.kind = 1;
        this.target = apiRequest;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((AlarmConfirm) this.target).finish();
                break;
            default:
                ApiRequest apiRequest = (ApiRequest) this.target;
                Timer timer = apiRequest.getTimer();
                // The timer may not exist yet, so it is checked first; location updates are
                // removed either way.
                if (timer != null) {
                    timer.cancel();
                }
                apiRequest.getLocationManager().removeUpdates(apiRequest);
                apiRequest.setCanceled(true);
                break;
        }
    }
}
