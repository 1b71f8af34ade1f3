package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

/**
 * Cancelling the dialog cancels the route loader of the search detail view model.
 */
public final class SearchDetailCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.getViewModel().routeLoader.cancel();
    }

    public SearchDetailCancelListener(SearchResultDetailFragment packageName) {
        this.fragment = packageName;
    }

    public final SearchResultDetailFragment fragment;
}
