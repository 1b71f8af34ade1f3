/*
 * Handles the cancelling of an InputSearch dialog. It first cancels the activity's pendingRequests
 * and then calls onSearchCanceled, so the requests are already cancelled when that handler runs.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class InputSearchCancelListener2 implements DialogInterface.OnCancelListener {
    public final InputSearch inputSearch;

    public InputSearchCancelListener2(InputSearch inputSearch) {
        this.inputSearch = inputSearch;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        InputSearch inputSearch = this.inputSearch;
        inputSearch.pendingRequests.cancel();
        inputSearch.onSearchCanceled();
    }
}
