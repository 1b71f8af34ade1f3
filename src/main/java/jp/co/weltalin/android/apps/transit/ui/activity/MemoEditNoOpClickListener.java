/*
 * Gives a dialog button a listener whose onClick ignores both the dialog and the button index
 * passed in.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

/**
 * Click handler with no effect.
 */
public final class MemoEditNoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
