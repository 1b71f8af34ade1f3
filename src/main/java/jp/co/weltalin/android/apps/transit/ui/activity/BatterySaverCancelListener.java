/*
 * Runs when the alarm screen's dialog is cancelled and chooses between a one-time battery-saver
 * notice and closing the screen. A private preference flag, which reads as true while it is unset,
 * marks whether the notice is still due. Showing the notice sets the flag to false and dismisses
 * progressDialog2. Later cancels just finish the activity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.dialogs.DialogHelper;

/**
 * キャンセルリスナー(戻る)
 */
public final class BatterySaverCancelListener implements DialogInterface.OnCancelListener {
    public final AlarmSet alarmSet;

    public BatterySaverCancelListener(AlarmSet alarmSet) {
        this.alarmSet = alarmSet;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //バッテリー節約機能のダイアログは初回のみ表示
        SharedPreferences sharedPreferences = alarmSet.getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_alarm_firsttime), true)) {
            // The notice gets its own finish and cancel listeners, so this branch leaves the
            // activity open instead of finishing it.
            DialogHelper.showMessageWithCancel(
                    alarmSet,
                    ResourceTimeUtils.getStringRes(R.string.notice_msg_battery_saver),
                    ResourceTimeUtils.getStringRes(R.string.notice_dialog_title),
                    new AlarmSetFinishClickListener(alarmSet),
                    new AlarmSetCancelListener(alarmSet)
            );

            //表示済みを記録します
            SharedPreferences.Editor editor = alarmSet.getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), Context.MODE_PRIVATE).edit();
            editor.putBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_alarm_firsttime), false);
            editor.apply();

            // The null check covers a screen that has no progress dialog. Clearing the field after
            // dismiss keeps this path from dismissing the same dialog twice.
            if (alarmSet.progressDialog2 != null) {
                alarmSet.progressDialog2.dismiss();
                alarmSet.progressDialog2 = null;
            }
        } else {
            alarmSet.finish();
        }
    }
}
