package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

/**
 * A cancel resets the fragment to its default result, the same as the negative button.
 */
public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    public final SearchResultDetourFragment fragment;

    public DialogCancelListener2(SearchResultDetourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        fragment.setDefaultResult();
    }
}
