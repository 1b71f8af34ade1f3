package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Opens station input for the start.
 */
public final class StartNameClickListener implements View.OnClickListener {
    public final SearchSyrorexActivity activity;

    public StartNameClickListener(SearchSyrorexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startInputSearch(activity.getString(R.string.value_history_type_start), activity.startNameView.getText().toString(),
                activity.getString(R.string.hint_input_start_name), 5);
    }
}
