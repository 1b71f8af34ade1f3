/*
 * Countdown listener for a TimerListFragment that reacts only to outdated data, leaving the other
 * callbacks empty. When data is outdated and the fragment is still valid, it shows a message
 * dialog. Dismissing that dialog opens the timetable settings screen through
 * SettingsDismissListener.
 */
package app.timer.ui2;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.countdown.CountdownBaseFragment;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import app.dialogs.DialogHelper;

public final class TimetableLoadCallback implements CountdownBaseFragment.CountdownListener {
    public final TimerListFragment fragment;

    public TimetableLoadCallback(TimerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataOutdated() {
        Fragment self = fragment;
        if (DateUtils.isFragmentInvalid(self)) {
            return;
        }
        // Passing this lets the dismiss listener reach the fragment through the fragment field
        // once the dialog closes.
        DialogInterface.OnDismissListener dismissListener = new SettingsDismissListener(this);
        DialogHelper.showMessageDialog(self.getContext(),
                "\u30c7\u30fc\u30bf\u3092\u66f4\u65b0\u3057\u3066\u304f\u3060\u3055\u3044",
                "\u30a8\u30e9\u30fc",
                dismissListener);
    }

    @Override
    public final void onError(int requestCode) {
    }

    @Override
    public final void onProgress(int requestCode) {
    }

    @Override
    public final void onItemSelected(TimeTableItemData item) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onCancel() {
    }
}
