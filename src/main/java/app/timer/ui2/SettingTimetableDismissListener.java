/*
 * When its dialog closes, for whatever reason, this listener starts SettingTimetableActivity for a
 * result from the held SkinHostActivity. The request code is read from the
 * req_code_for_setting_timetable integer resource.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/** ダイアログを閉じたときに時刻表設定画面を開くリスナー */
public final class SettingTimetableDismissListener implements DialogInterface.OnDismissListener {

    public final SkinHostActivity fragment;

    public SettingTimetableDismissListener(final SkinHostActivity timetableFragment) {
        super();
        fragment = timetableFragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        SkinHostActivity target = fragment;
        // Skipped once DateUtils reports the fragment detached, because the intent and the request
        // code both come from the fragment's host activity and resources.
        if (!DateUtils.isFragmentDetached(target)) {
            Intent intent = new Intent(target.getActivity(), SettingTimetableActivity.class);
            target.startActivityForResult(intent, target.getResources().getInteger(R.integer.req_code_for_setting_timetable));
        }
    }
}
