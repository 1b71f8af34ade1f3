/*
 * Dialog button listener that starts alarm deletion. It shows a progress dialog that cannot be
 * cancelled and stores that dialog in the screen's progressDialog field. It then runs the deletion
 * observable on an I/O thread and delivers the result to a subscriber on the main thread.
 */
package app.alarm;

import android.content.DialogInterface;

import app.dialogs.SafeProgressDialog;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm;
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmDeleteObservableFactory;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import rx.schedulers.Schedulers;

public final class AlarmConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final AlarmConfirm alarmConfirm;

    public AlarmConfirmDeleteListener(AlarmConfirm alarmConfirm) {
        this.alarmConfirm = alarmConfirm;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AlarmConfirm alarmConfirm = this.alarmConfirm;
        // A new dialog is made on every click and replaces any earlier one in the screen's field.
        SafeProgressDialog progressDialog = new SafeProgressDialog(alarmConfirm);
        alarmConfirm.progressDialog = progressDialog;
        progressDialog.setTitle(ResourceTimeUtils.getString(R.string.searching_dialog_title));
        progressDialog.setMessage(ResourceTimeUtils.getString(R.string.search_msg_regist_delete));
        // Not cancelable, so the user cannot dismiss it while the deletion is still running.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Run the work on an I/O thread and handle the result on the main thread.
        Observable.create(new AlarmDeleteObservableFactory(alarmConfirm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlarmDeleteSubscriber(alarmConfirm));
    }
}
