/*
 * On click, records a page view through the fragment's tracker, then reloads the route memos by
 * calling loadMemos with null.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

public final class ClearOnClickListener implements View.OnClickListener {

    //! 親のフラグメント
    public final RouteMemoFragment fragment;

    //! コンストラクタ
    //! @param fragment 親のフラグメント
    public ClearOnClickListener(RouteMemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no tracker, only the page view is skipped; the reload still runs.
        if (fragment.tracker != null) {
            fragment.tracker.logPageView();
        }
        fragment.loadMemos(null);
    }
}
