/*
 * Handles the dialog's cancel button the same way as the back-key listener. It only logs oprt_dlg
 * with errmax at 0, where the OK listener passes 1 and goes on to register alarms.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * キャンセルリスナー(キャンセル)
 */
public final class AlarmSetClickListener implements DialogInterface.OnClickListener {
    public final AlarmSet alarmSet;

    public AlarmSetClickListener(AlarmSet alarmSet) {
        this.alarmSet = alarmSet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap hashMap = androidx.compose.ui.semantics.a_2.c("errmax", "0");
        alarmSet.lifecycleHelper.logEvent("oprt_dlg", hashMap);
    }
}
