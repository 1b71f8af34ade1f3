/*
 * Finishes MemoEditActivity when its dialog is cancelled, for example by the back key or a touch
 * outside, so leaving the dialog also leaves the editing screen.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class MemoEditFinishListener implements DialogInterface.OnCancelListener {
    public final MemoEditActivity memoEditActivity;

    public MemoEditFinishListener(MemoEditActivity memoEditActivity) {
        this.memoEditActivity = memoEditActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.memoEditActivity.finish();
    }
}
