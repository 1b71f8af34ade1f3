/*
 * When the dialog is cancelled, for example with the back key, every API call held in the detail
 * fragment's request queue is cancelled.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

/**
 * ダイアログのキャンセル時に APIリクエストをキャンセルする。
 */
public final class CancelListener implements DialogInterface.OnCancelListener {

    public final MelribexDetailFragment fragment;

    public CancelListener(MelribexDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.requestQueue.cancelAll();
    }
}
