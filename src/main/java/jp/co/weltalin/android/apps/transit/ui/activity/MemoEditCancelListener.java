/*
 * Cancels all of the memo edit activity's pending requests when the dialog it listens to is
 * cancelled, for example by the back key.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class MemoEditCancelListener implements DialogInterface.OnCancelListener {

    public final MemoEditActivity activity;

    public MemoEditCancelListener(MemoEditActivity memoEditActivity) {
        this.activity = memoEditActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.getPendingRequests().cancelAll();
    }
}
