/*
 * When its dialog is cancelled, this calls cancelAll on MemoEditActivity's pending requests. The
 * activity itself stays open, unlike the finish-on-cancel listeners for the same activity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class MemoEditCancelListener2 implements DialogInterface.OnCancelListener {
    public final MemoEditActivity memoEditActivity;

    public MemoEditCancelListener2(MemoEditActivity memoEditActivity) {
        this.memoEditActivity = memoEditActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.memoEditActivity.getPendingRequests().cancelAll();
    }
}
