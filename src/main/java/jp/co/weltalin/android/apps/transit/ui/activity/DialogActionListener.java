package jp.co.weltalin.android.apps.transit.ui.activity;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.PushRegistrationCallback;

/**
 * Kind 1: the close button of the rail registration result dialog; the target is the
 * PushRegistrationCallback, and its fragment, whose views are hidden by then, returns to the
 * previous screen.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ((PushRegistrationCallback) this.target).fragment.setDefaultResult();
    }
}
