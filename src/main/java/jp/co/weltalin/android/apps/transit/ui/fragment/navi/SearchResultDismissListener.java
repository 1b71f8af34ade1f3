/*
 * Passes a dialog dismissal on to SearchResultDetailFragment.onDialogDismissed, keeping only the
 * reference to that fragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

public final class SearchResultDismissListener implements DialogInterface.OnDismissListener {
    public final SearchResultDetailFragment fragment;

    public SearchResultDismissListener(final SearchResultDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
