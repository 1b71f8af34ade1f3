/*
 * Dialog button listener that, for any button, sends a CGM log through
 * MelribexDetailFragment.sendCgmLog with the stored tag, the fixed key "cancel" and the stored
 * flag.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

/**
 * ダイアログのクリック時にCGMログ（cancel）を送信する。
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final MelribexDetailFragment fragment;
    public final String tag;
    /**
     * Boxed Boolean, handed to sendCgmLog as given, including when it is null.
     */
    public final Boolean flag;

    public CancelClickListener(MelribexDetailFragment fragment, String tag, Boolean flag) {
        this.fragment = fragment;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.sendCgmLog(tag, "cancel", flag);
    }
}
