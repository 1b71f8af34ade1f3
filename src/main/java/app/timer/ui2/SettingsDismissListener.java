/*
 * When the dialog is dismissed, opens SettingTimetableActivity for a result from the
 * TimerListFragment held by the given TimetableLoadCallback.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final TimetableLoadCallback host;

    public SettingsDismissListener(TimetableLoadCallback host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Fragment fragment = host.fragment;
        // Nothing is launched once DateUtils reports the fragment invalid.
        if (!DateUtils.isFragmentInvalid(fragment)) {
            // The fragment is read at dismissal time. The request code comes from the
            // req_code_for_setting_timetable resource, so the fragment's result handling must
            // check that same value.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), SettingTimetableActivity.class),
                    fragment.getResources().getInteger(R.integer.req_code_for_setting_timetable));
        }
    }
}
