/*
 * Handles a back-key cancel of the alarm dialog by logging an oprt_dlg event with errmax at 0. It
 * schedules and registers nothing, so cancelling leaves alarms as they were.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * キャンセルリスナー(戻る)
 */
public final class AlarmSetCancelListener2 implements DialogInterface.OnCancelListener {
    public final AlarmSet alarmSet;

    public AlarmSetCancelListener2(AlarmSet alarmSet) {
        this.alarmSet = alarmSet;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        HashMap hashMap = androidx.compose.ui.semantics.a_2.c("errmax", "0");
        alarmSet.lifecycleHelper.logEvent("oprt_dlg", hashMap);
    }
}
