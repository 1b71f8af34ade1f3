/*
 * Maps a cancel of the dialog, such as a back press, onto the fragment's setDefaultResult, the
 * same call DialogNegativeClickListener makes.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final RegistrationFragment fragment;

    public DialogCancelListener2(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        fragment.setDefaultResult();
    }
}
