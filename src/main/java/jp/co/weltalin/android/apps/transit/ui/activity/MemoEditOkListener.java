/*
 * Finishes MemoEditActivity when the dialog button it is attached to is pressed. The button index
 * is ignored, so the same listener closes the screen for any button.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class MemoEditOkListener implements DialogInterface.OnClickListener {
    public final MemoEditActivity memoEditActivity;

    public MemoEditOkListener(MemoEditActivity memoEditActivity) {
        this.memoEditActivity = memoEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.memoEditActivity.finish();
    }
}
