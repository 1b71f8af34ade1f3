/*
 * Confirms the alarm dialog. It logs oprt_dlg with errmax at 1, reschedules through an
 * AlarmScheduler built on the activity, and only if that succeeds registers alarms for the checked
 * list rows under the activity's cloud and local memo ids.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;

import alarm.AlarmScheduler;
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper;
import jp.co.weltalin.android.common.security.YSecureException;

/**
 * OKリスナー(アラーム設定)
 */
public final class AlarmSetOkListener implements DialogInterface.OnClickListener {
    public final AlarmSet alarmSet;

    public AlarmSetOkListener(AlarmSet alarmSet) {
        this.alarmSet = alarmSet;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap hashMap = androidx.compose.ui.semantics.a_2.c("errmax", "1");
        alarmSet.lifecycleHelper.logEvent("oprt_dlg", hashMap);
        AlarmScheduler alarmScheduler = new AlarmScheduler(alarmSet);
        // The checked rows are read once, before rescheduling, and that same list is what
        // registerAlarms receives.
        final ArrayList<Integer> check = alarmSet.alarmListView.getCheckItems();
        try {
            // 宣言されずに投げられる YSecureException を捕捉できるようにする
            if (false) {
                throw (YSecureException) null;
            }
            alarmScheduler.rescheduleNext();
        } catch (YSecureException e) {
            // On a YSecureException the dialog is closed, the exception goes to Crashlytics, and
            // the database-open failure dialog is shown with no listener.
            dialog.cancel();
            FirebaseCrashlytics.getInstance().recordException(e);
            SearchDatabaseHelper.showOpenDbFailedDialog(alarmSet, null);

            return; //これ以上の処理は不可
        }
        alarmSet.registerAlarms(alarmSet.cloudMemoId, alarmSet.localMemoId, check);
    }
}
