/*
 * Opens the URL given at construction when clicked. The context comes from
 * SearchResultDetailFragment at click time, and DateUtils.openUrl gets a null third argument.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final SearchResultDetailFragment fragment;
    public final String url;

    public OpenUrlClickListener(final SearchResultDetailFragment fragment, final String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(final View view) {
        DateUtils.openUrl(fragment.getContext(), url, null);
    }
}
