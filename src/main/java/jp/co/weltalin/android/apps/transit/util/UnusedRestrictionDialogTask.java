/*
 * Waits for an integer status from a future. When the status is 3, 4 or 5, it shows a cancelable
 * dialog with OK and Cancel buttons, hands callback to the dialog's dismiss listener, and stores
 * true under prefKey in prefs. For null or any other status, nothing is shown, saved or called
 * back. Any throwable from the wait or the dialog is rethrown unchanged.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.SharedPreferences;

import app.dialogs.CustomTitleDialogBuilder;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.NoOpDialogClickListener;

public final class UnusedRestrictionDialogTask implements Runnable {

    public final com.google.common.util.concurrent.ListenableFuture<Integer> future;

    public final Activity activity;

    public final SharedPreferences prefs;

    public final String prefKey;

    public final Function0 callback;

    public UnusedRestrictionDialogTask(com.google.common.util.concurrent.ListenableFuture<Integer> future,
                                       Activity activity, SharedPreferences prefs, String prefKey, Function0 callback) {
        this.future = future;
        this.activity = activity;
        this.prefs = prefs;
        this.prefKey = prefKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the future completes, and the dialog code after it needs the
            // activity's UI thread, so calling run before completion stalls that thread.
            Integer statusCode = future.get();

            if ((statusCode != null && statusCode == 3)
                    || (statusCode != null && statusCode == 4)
                    || (statusCode != null && statusCode == 5)) {

                CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(activity);
                builder.setPlainTitle(ResourceTimeUtils.getStringRes(R.string.app_unused_restriction_title));
                builder
                        .setCancelable(true)
                        .setPositiveButton(ResourceTimeUtils.getStringRes(R.string.setting_dialog_button_ok), new UnusedAppRestrictionsClickListener(activity))
                        .setNegativeButton(ResourceTimeUtils.getStringRes(R.string.button_cancel), new NoOpDialogClickListener())
                        .setMessage(ResourceTimeUtils.getStringRes(R.string.app_unused_restriction_dialog_message))
                        .setOnDismissListener(new CallbackDismissListener(callback))
                        .show();
                // The flag is written right after show(), not on dismiss, so it is set whichever
                // way the dialog is closed.
                prefs.edit().putBoolean(prefKey, true).apply();
            }

        } catch (Throwable throwable) {
            // Checked exceptions such as ExecutionException or InterruptedException leave run as
            // they are, even though Runnable.run declares none.
            throw sneakyThrow(throwable);
        }
    }

    // 検査例外を包まずにそのまま呼び出し元へ送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
