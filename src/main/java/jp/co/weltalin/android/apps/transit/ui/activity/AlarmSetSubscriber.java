/*
 * Receives the result of the alarm save stream for AlarmSet. onNext shows a completion dialog.
 * onCompleted and onError both dismiss and clear the activity's progressDialog2. onError also
 * shows the shared database-open failure dialog.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.app.Dialog;

import app.dialogs.CustomTitleDialogBuilder;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper;

public final class AlarmSetSubscriber extends rx.Subscriber {
    public final AlarmSet alarmSet;

    public AlarmSetSubscriber(AlarmSet alarmSet) {
        this.alarmSet = alarmSet;
    }

    @Override
    public final void onCompleted() {
        AlarmSet alarmSet = this.alarmSet;
        // The progress dialog is dismissed on completion or error. It is then nulled, so a second call
        // does nothing.
        Dialog dialog = alarmSet.progressDialog2;
        if (dialog != null) {
            dialog.dismiss();
            alarmSet.progressDialog2 = null;
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // This is the same dismiss-and-clear step as onCompleted, so no progress dialog stays open
        // behind the failure dialog.
        Dialog dialog = this.alarmSet.progressDialog2;
        if (dialog != null) {
            dialog.dismiss();
            this.alarmSet.progressDialog2 = null;
        }
        SearchDatabaseHelper.showOpenDbFailedDialog(this.alarmSet, null);
    }

    @Override
    public final void onNext(Object value) {
        Boolean result = (Boolean) value;
        AlarmSet alarmSet = this.alarmSet;
        CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(alarmSet);
        builder.setMessageView(alarmSet.getString(R.string.finish_set_alarm));
        builder.setPlainTitle(alarmSet.getString(R.string.address_reg_finish_title));
        // Cancelling the completion dialog goes to BatterySaverCancelListener, which is given the
        // activity. The close button uses a CancelClickListener that holds no reference to it.
        builder.setPositiveButton(alarmSet.getString(R.string.error_dialog_button_close), new CancelClickListener()).setOnCancelListener(new BatterySaverCancelListener(alarmSet)).show();
    }
}
