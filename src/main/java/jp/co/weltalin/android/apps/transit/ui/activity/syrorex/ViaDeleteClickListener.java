package jp.co.weltalin.android.apps.transit.ui.activity.syrorex;

import android.view.View;

/**
 * Removes the via whose 1-based slot is the view's tag.
 */
public final class ViaDeleteClickListener implements View.OnClickListener {
    public final SearchSyrorexActivity activity;

    public ViaDeleteClickListener(SearchSyrorexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setViaStation(null, Integer.parseInt((String) v.getTag()));
    }
}
