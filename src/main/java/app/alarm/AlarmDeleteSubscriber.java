package app.alarm;

import android.widget.Toast;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm;

/**
 * Ends the alarm delete: closes the progress dialog, then tells the result and shows the list
 * again.
 */
public final class AlarmDeleteSubscriber extends rx.Subscriber<Boolean> {
    public final AlarmConfirm alarmConfirm;

    public AlarmDeleteSubscriber(AlarmConfirm alarmConfirm) {
        this.alarmConfirm = alarmConfirm;
    }

    @Override
    public void onNext(Boolean deleted) {
    }

    @Override
    public void onCompleted() {
        if (alarmConfirm.progressDialog != null) {
            alarmConfirm.progressDialog.dismiss();
        }
        Toast.makeText(alarmConfirm, alarmConfirm.getString(R.string.deleting_dialog_success_message), Toast.LENGTH_SHORT).show();
        alarmConfirm.loadAlarms();
    }

    @Override
    public void onError(Throwable e) {
        if (alarmConfirm.progressDialog != null) {
            alarmConfirm.progressDialog.dismiss();
        }
        DialogHelper.showMessageDialog(alarmConfirm, alarmConfirm.getString(R.string.deleting_dialog_fail_message),
                alarmConfirm.getString(R.string.err_msg_title_input), null);
        alarmConfirm.loadAlarms();
    }
}
