/*
 * Cancels the dialog and then opens SettingTimetableActivity from the host fragment, for any
 * button.
 */
package app.timer.ui2;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final SkinHostActivity fragment;

    public OpenSettingsListener(SkinHostActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Fragment self = fragment;
        FragmentActivity activity = self.getActivity();
        Intent intent = new Intent(activity, SettingTimetableActivity.class);
        // Started without a request code, so unlike the startActivityForResult launches of the
        // same screen, no result comes back to the fragment.
        self.startActivity(intent);
    }
}
