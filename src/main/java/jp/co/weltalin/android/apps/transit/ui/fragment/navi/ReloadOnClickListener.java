/*
 * View click handler that calls reload() on SearchResultDetailFragment. It keeps a strong
 * reference to the fragment for as long as the view keeps the listener.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

public final class ReloadOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.fragment.reload();
    }

    public ReloadOnClickListener(SearchResultDetailFragment packageName) {
        this.fragment = packageName;
    }

    public final SearchResultDetailFragment fragment;
}
