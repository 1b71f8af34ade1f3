/*
 * Opens the countdown screen for the week chosen in a dialog. The clicked position becomes a week
 * key, and the station's timetable must hold a non-empty Bundle under that key. A new
 * SkinHostActivity is then built with station, type, week and request arguments and posted through
 * BaseFragment.postCategoryRequest. A missing or empty week instead shows an error dialog whose
 * button retries loading.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import app.dialogs.CustomTitleDialogBuilder;
import app.banner.BaseFragment;

public final class TimetableWeekDialogListener implements DialogInterface.OnClickListener {
    public final SkinHostActivity fragment;

    public TimetableWeekDialogListener(SkinHostActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Map the chosen list position to the week key of the timetable
        int requestWeek;
        // Positions map as 0 to 1, 1 to 2 and anything else to 4. For example, position 2 yields
        // 4, and that week's Bundle is then read under the key "4".
        if (which == 0) {
            requestWeek = 1;
        } else if (which != 1) {
            requestWeek = 4;
        } else {
            requestWeek = 2;
        }

        SkinHostActivity self = fragment;

        Intent requestIntent = new Intent();
        Bundle timetable = self.station != null ? self.station.getTimetable() : null;
        Bundle timetableForWeek = timetable != null ? timetable.getBundle(String.valueOf(requestWeek)) : null;
        int timetableSize = timetableForWeek != null ? timetableForWeek.size() : 0;
        // The size is 0 when the station, its timetable or the week's Bundle is null, so each of
        // these cases reaches the error dialog.
        if (timetableSize < 1) {
            String message = ResourceTimeUtils.getStringRes(R.string.err_msg_no_timetable_week);
            String title = ResourceTimeUtils.getStringRes(R.string.error_dialog_title);
            String positive = ResourceTimeUtils.getStringRes(R.string.button_ok);
            // The retry reloads with the host's weekday field, not the week just chosen. No dialog
            // is shown while DateUtils reports the host invalid.
            RetryListener retryListener = new RetryListener(self);
            if (!DateUtils.isFragmentInvalid(self)) {
                CustomTitleDialogBuilder dialogBuilder = new CustomTitleDialogBuilder(self.getActivity());
                dialogBuilder.setWarningTitle(title);
                dialogBuilder.setMessageView(message);
                dialogBuilder.setPositiveButton(positive, retryListener).show();
            }
            return;
        }

        if (self.stationType == ResourceTimeUtils.getInteger2(R.integer.station_type_around)) {
            // For around stations the timetable is cleared on the station before the station goes
            // into the intent, and it travels under key_timetable instead. The host's station
            // keeps the null timetable afterwards.
            Bundle cachedTimetable = self.station != null ? self.station.getTimetable() : null;
            if (self.station != null) {
                self.station.setTimetable(null);
            }
            requestIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), self.station);
            requestIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_timetable), cachedTimetable);
        }
        requestIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_type), self.stationType);
        requestIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_week), requestWeek);

        int requestCode = ResourceTimeUtils.getInteger2(R.integer.req_code_for_countdown);
        SkinHostActivity nextFragment = new SkinHostActivity();
        Bundle fragmentArgs = requestIntent.getExtras();
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        // The intent has no data or action, so key_uri and key_Action are stored as null.
        fragmentArgs.putParcelable("key_uri", requestIntent.getData());
        fragmentArgs.putString("key_Action", requestIntent.getAction());
        fragmentArgs.putInt("REQUEST_CODE", requestCode);
        fragmentArgs.putInt(ResourceTimeUtils.getStringRes(R.string.key_change_flag), 2);
        fragmentArgs.putBoolean(ResourceTimeUtils.getStringRes(R.string.key_from_widget), false);
        nextFragment.setArguments(fragmentArgs);
        BaseFragment.postCategoryRequest(nextFragment);
    }
}
