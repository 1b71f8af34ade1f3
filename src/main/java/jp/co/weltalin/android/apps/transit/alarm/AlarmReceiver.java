package jp.co.weltalin.android.apps.transit.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.AlarmDatabase;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmDialog;

/**
 * 経路アラームの時刻に AlarmScheduler.createAlarmIntent から届く。key_setting のアラーム設定と、その
 * 経路の検索条件と結果を AlarmDialog に渡して開く。
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle setting = intent.getBundleExtra(context.getString(R.string.key_setting));
        if (setting == null) {
            return;
        }
        Bundle alarm = new AlarmDatabase(context).loadAlarm(setting.getInt(context.getString(R.string.key_alarm_id)), false);

        Intent dialog = new Intent(context, AlarmDialog.class);
        dialog.putExtra(context.getString(R.string.key_setting), setting);
        dialog.putExtra(context.getString(R.string.key_search_conditions),
                alarm.getSerializable(context.getString(R.string.key_search_conditions)));
        dialog.putExtra(context.getString(R.string.key_search_results),
                alarm.getSerializable(context.getString(R.string.key_search_results)));
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialog);
    }
}
