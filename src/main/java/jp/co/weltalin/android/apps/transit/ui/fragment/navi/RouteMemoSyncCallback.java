/*
 * Finishes a route-memo sync on RouteMemoFragment. A failure clears the fragment's syncing flag.
 * Only for an ApiFailException does it show a non-cancelable dialog whose text depends on the
 * code: 3110800 gives the exceeded-limit text with 50, 3110300 the maintenance text, and any other
 * code the generic sync-failed text. A success deletes the local memo with the given id on an io
 * thread, observed on the main thread, and adds the subscription to the fragment's
 * rxSubscriptions. When the deletion emits, the list reloads and syncing is cleared. A
 * secure-storage error during deletion is recorded to Crashlytics and shows the database-failed
 * dialog, whose cancel reloads data.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.dialogs.CustomTitleDialogBuilder;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData;
import jp.co.weltalin.android.apps.transit.db.DeleteLocalRouteMemo;
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase;
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.common.security.YSecureException;
import rx.Observable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public final class RouteMemoSyncCallback implements Callback<RouteMemoData> {
    @Override
    public final void onFailure(@Nullable Call<RouteMemoData> call, @NonNull Throwable th) {
        int i;
        // The stack trace is printed for every failure, whatever its type.
        th.printStackTrace();
        RouteMemoFragment routeMemoFragment = this.fragment;
        // The flag is cleared before the type check, so failures of other types also reset it,
        // with no dialog.
        routeMemoFragment.syncing = false;
        if (!(th instanceof ApiFailException)) {
            return;
        }
        i = ((ApiFailException) th).getCode();
        String string = routeMemoFragment.getString(R.string.mypage_sync_failed_title);
        String string2 = routeMemoFragment.getString(R.string.mypage_sync_failed_message);
        if (3110800 == i) {
            new RouteMemoDatabase(TransitApplication.AppInstanceAccess.getInstance());
            // The limit is passed to the format string as the text "50".
            string2 = routeMemoFragment.getString(R.string.mypage_sync_failed_exceeded_limit, "50");
        }
        // Server maintenance
        if (3110300 == i) {
            string = routeMemoFragment.getString(R.string.maintenance_msg_title);
            string2 = routeMemoFragment.getString(R.string.maintenance_msg);
        }
        FragmentActivity activity = routeMemoFragment.getActivity();
        CustomTitleDialogBuilder customTitleDialogBuilder = new CustomTitleDialogBuilder(activity);
        customTitleDialogBuilder.setPlainTitle(string);
        customTitleDialogBuilder.setMessageView(string2);
        // The dialog is not cancelable, so only the OK button closes it; that button cancels the
        // dialog through CancelDialogListener.
        customTitleDialogBuilder.setCancelable(false).setPositiveButton(routeMemoFragment.getString(R.string.button_ok), new CancelDialogListener()).show();
    }

    @Override
    public final void onResponse(@Nullable Call<RouteMemoData> call, @NonNull Response<RouteMemoData> response) {
        // Deletion runs on the io scheduler and results arrive on the main thread. Keeping the
        // subscription in rxSubscriptions ties its lifetime to the fragment's set.
        this.fragment.rxSubscriptions.add(Observable.create(new DeleteLocalRouteMemo(this.routeMemoId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable th) {
                RouteMemoSyncCallback routeMemoSyncCallback = RouteMemoSyncCallback.this;
                routeMemoSyncCallback.fragment.syncing = false;
                // Errors other than YSecureException only reset the flag, without any dialog.
                if (th instanceof YSecureException) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialogInterface) {
                            // Cancelling the database-failed dialog reloads the fragment's data.
                            RouteMemoSyncCallback.this.fragment.loadData();
                        }
                    };
                    SearchDatabaseHelper.showOpenDbFailedDialog(routeMemoSyncCallback.fragment.getActivity(), onCancelListener);
                }
            }

            @Override
            public final void onNext(Object obj) {
                RouteMemoSyncCallback routeMemoSyncCallback = RouteMemoSyncCallback.this;
                RouteMemoFragment routeMemoFragment = routeMemoSyncCallback.fragment;
                // If syncing is still true, the list reloads for this memo's id; otherwise it
                // reloads with a null id.
                if (routeMemoFragment.syncing) {
                    routeMemoFragment.loadMemos(routeMemoSyncCallback.routeMemoId);
                } else {
                    routeMemoFragment.loadMemos(null);
                }
                // Cleared only after the reload is requested, so the check above still sees the
                // earlier value.
                routeMemoSyncCallback.fragment.syncing = false;
            }
        }));
    }

    public RouteMemoSyncCallback(RouteMemoFragment packageName, String routeMemoId) {
        this.fragment = packageName;
        this.routeMemoId = routeMemoId;
    }

    public final RouteMemoFragment fragment;

    /**
     * Id of the memo deleted locally and, while syncing is still set, passed to the reload.
     */
    public final String routeMemoId;
}
