/*
 * Opens the detail screen for a row in the grouped limited-express list. The row tag must be an
 * Object array whose first element is the MelribexData, which goes to launchDetail without any
 * click logging.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

public final class RailClickListener implements View.OnClickListener {
    public final MelribexRailListFragment fragment;

    public RailClickListener(MelribexRailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Object[] data = (Object[]) v.getTag();
        final MelribexData targetData = (MelribexData) data[0];
        fragment.launchDetail(targetData);
    }
}
