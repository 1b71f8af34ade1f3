/*
 * Dialog cancel listener whose onCancel does nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {}
}
