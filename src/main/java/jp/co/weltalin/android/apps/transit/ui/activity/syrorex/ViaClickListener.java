package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.view.View;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Opens station input for the via row whose 1-based slot is the view's tag.
 */
public final class ViaClickListener implements View.OnClickListener {
    public final SearchSyrorexActivity activity;

    public ViaClickListener(SearchSyrorexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String slot = (String) v.getTag();
        activity.startInputSearch(activity.getString(R.string.value_history_type_via) + slot, ((TextView) v).getText().toString(),
                activity.getString(R.string.hint_input_via_name1) + slot + activity.getString(R.string.hint_input_via_name2), 5);
    }
}
