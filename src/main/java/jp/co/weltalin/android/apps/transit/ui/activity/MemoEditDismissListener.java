/*
 * Finishes MemoEditActivity when its dialog is cancelled. It implements OnCancelListener, so it
 * runs only on a cancel, such as the back key or an outside touch.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class MemoEditDismissListener implements DialogInterface.OnCancelListener {
    public final MemoEditActivity memoEditActivity;

    public MemoEditDismissListener(MemoEditActivity memoEditActivity) {
        this.memoEditActivity = memoEditActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.memoEditActivity.finish();
    }
}
