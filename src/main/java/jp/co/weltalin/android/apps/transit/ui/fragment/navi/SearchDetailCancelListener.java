package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

/**
 * Cancelling the dialog cancels the page's route search, through the view model's cancelEvent.
 */
public final class SearchDetailCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.getViewModel().cancelEvent.call();
    }

    public SearchDetailCancelListener(SearchResultDetailFragment packageName) {
        this.fragment = packageName;
    }

    public final SearchResultDetailFragment fragment;
}
