/*
 * Handles a pick from a skin list dialog, where the clicked position indexes items, which must
 * hold SkinDatabase.SkinEntry objects. An entry with a non-empty skinId goes to the host's
 * selectItem. An entry whose skinId is empty or null instead tries to open a TimerListFragment for
 * the host's weekday and station type, falling back to an error message and a UI update.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import app.banner.BaseFragment;
import app.countdown.CountdownBaseFragment;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final ArrayList items;
    public final SkinHostActivity fragment;

    public ItemClickListener(ArrayList items, SkinHostActivity fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into items. For example, a click on position 2 reads
        // items.get(2), and a list with only two entries throws.
        SkinDatabase.SkinEntry item = (SkinDatabase.SkinEntry) items.get(which);
        if (TextUtils.isEmpty(item.skinId)) {
            SkinHostActivity self = fragment;
            // Needs a non-empty timetable and a train on the countdown fragment. Otherwise the
            // matching error is shown and the UI updated.
            if (self.timetableBundle != null && self.timetableBundle.size() >= 1) {
                CountdownBaseFragment countdownFragment = self.countdown;
                if (countdownFragment != null && countdownFragment.currentTimetable != null) {
                    // The intent carries only the week and type extras, so key_uri and key_Action
                    // are stored as null.
                    Intent requestIntent = new Intent();
                    requestIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_week), self.weekday);
                    requestIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_type), self.stationType);
                    TimerListFragment nextFragment = new TimerListFragment();
                    Bundle fragmentArgs = requestIntent.getExtras();
                    if (fragmentArgs == null) {
                        fragmentArgs = new Bundle();
                    }
                    fragmentArgs.putParcelable("key_uri", requestIntent.getData());
                    fragmentArgs.putString("key_Action", requestIntent.getAction());
                    nextFragment.setArguments(fragmentArgs);
                    BaseFragment.postCategoryRequest(nextFragment);
                    // Returning here skips updateUi, which runs only after one of the two error
                    // messages.
                    return;
                }
                self.showTimetableError();
            } else {
                self.showStationError();
            }
            self.updateUi();
            return;
        }
        fragment.selectItem(item);
    }
}
