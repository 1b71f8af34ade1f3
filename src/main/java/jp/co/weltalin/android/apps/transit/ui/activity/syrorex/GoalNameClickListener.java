package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Opens station input for the goal.
 */
public final class GoalNameClickListener implements View.OnClickListener {
    public final SearchSyrorexActivity activity;

    public GoalNameClickListener(SearchSyrorexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startInputSearch(activity.getString(R.string.value_history_type_goal), activity.goalNameView.getText().toString(),
                activity.getString(R.string.hint_input_goal_name), 5);
    }
}
