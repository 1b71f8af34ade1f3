/*
 * Dispatches a click by kind: kind 0 opens settings on a SkinHostActivity owner, and any other
 * kind refreshes a TimeTableDetailFragment owner.
 */
package app.timer.ui2;

import android.view.View;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;

    public final BaseFragment owner;

    public FragmentClickListener(int kind, BaseFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((SkinHostActivity) owner).openSettings();
                break;
            default:
                ((TimeTableDetailFragment) owner).refresh();
                break;
        }
    }
}
