/*
 * When the dialog is cancelled instead of answered with a button, sends a CGM log with the stored
 * tag, the fixed key "cancel" and the stored flag, the same log CancelClickListener sends for a
 * button.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

/**
 * ダイアログのキャンセル時にCGMログを送信する。
 */
public final class RetryCancelListener implements DialogInterface.OnCancelListener {

    public final MelribexDetailFragment fragment;
    public final String tag;
    public final Boolean flag;

    public RetryCancelListener(MelribexDetailFragment fragment, String tag, Boolean flag) {
        this.fragment = fragment;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.sendCgmLog(tag, "cancel", flag);
    }
}
