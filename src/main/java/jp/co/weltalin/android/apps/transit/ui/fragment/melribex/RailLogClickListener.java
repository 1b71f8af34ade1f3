/*
 * Handles row clicks in the grouped area list. It logs the click through the fragment's logger
 * with module "line" and link "list", then opens the detail screen with launchDetail. The logger
 * is always set by onCreate before any row exists.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import jp.co.weltalin.android.apps.transit.api.data.MelribexData;

public final class RailLogClickListener implements View.OnClickListener {
    public final MelribexRailListFragment fragment;

    public RailLogClickListener(MelribexRailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be Object[]{MelribexData, Integer}. The position is logged 1-based, so index
        // 0 logs "1".
        final Object[] data = (Object[]) v.getTag();
        final MelribexData targetData = (MelribexData) data[0];
        final int idx = (int) data[1];
        fragment.logger.logClick("line", "list", String.valueOf(idx + 1));
        fragment.launchDetail(targetData);
    }
}
