/*
 * Finishes the address directory list activity when the dialog it is attached to is cancelled, so
 * cancelling the error dialog leaves the screen just as its button does.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class AddressDirectoryCancelFinisher implements DialogInterface.OnCancelListener {

    public final AddressDirectoryListActivity activity;

    public AddressDirectoryCancelFinisher(AddressDirectoryListActivity addressDirectoryListActivity) {
        this.activity = addressDirectoryListActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
