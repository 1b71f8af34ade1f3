/*
 * When its dialog is cancelled, this clears isDialogShowing on the InputSearch that owns the given
 * SearchCallback. The flag is therefore false again after a back-key or outside-touch cancel.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class InputSearchCancelFlagListener implements DialogInterface.OnCancelListener {
    public final InputSearch.SearchCallback inputSearchCallback;

    public InputSearchCancelFlagListener(InputSearch.SearchCallback inputSearchCallback) {
        this.inputSearchCallback = inputSearchCallback;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.inputSearchCallback.owner.isDialogShowing = false;
    }
}
