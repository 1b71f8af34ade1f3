/*
 * Holds only the fragment, so that a cancel can be handed to the static onDialogCanceled, which
 * takes that fragment as its argument.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

/**
 * Passes a cancel of the dialog on to SearchResultSyrorexFragment.onDialogCanceled.
 */
public final class SyrorexCancelListener implements DialogInterface.OnCancelListener {
    public final SearchResultSyrorexFragment fragment;

    public SyrorexCancelListener(SearchResultSyrorexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SearchResultSyrorexFragment.onDialogCanceled(fragment);
    }
}
