package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.view.View;

public final class SearchButtonClickListener implements View.OnClickListener {
    public final SearchSyrorexActivity activity;

    public SearchButtonClickListener(SearchSyrorexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }
}
