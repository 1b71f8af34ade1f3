/*
 * Ignores the pressed button index and calls the fragment's setDefaultResult, so the negative
 * button ends the same way as a cancel through DialogCancelListener2.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

public final class DialogNegativeClickListener implements DialogInterface.OnClickListener {
    public final RegistrationFragment fragment;

    public DialogNegativeClickListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.setDefaultResult();
    }
}
