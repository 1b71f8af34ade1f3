/*
 * Dialog button listener that does nothing, for buttons that need a listener object but no action.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.content.DialogInterface;

/**
 * 何もしないダイアログのクリックリスナー。
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
