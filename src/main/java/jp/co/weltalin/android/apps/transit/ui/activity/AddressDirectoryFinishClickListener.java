/*
 * Finishes the address directory list activity on any dialog button press; the button index is
 * ignored, so each button of the error dialog closes the screen.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

public final class AddressDirectoryFinishClickListener implements DialogInterface.OnClickListener {

    public final AddressDirectoryListActivity activity;

    public AddressDirectoryFinishClickListener(AddressDirectoryListActivity addressDirectoryListActivity) {
        this.activity = addressDirectoryListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
