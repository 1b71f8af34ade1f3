package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

/**
 * Dialog button handler that saves the page's route memo again, overwriting (flag true).
 */
public final class ReloadClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.saveRouteMemo(true);
    }

    public ReloadClickListener(SearchResultDetailFragment packageName) {
        this.fragment = packageName;
    }

    public final SearchResultDetailFragment fragment;
}
