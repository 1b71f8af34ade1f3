/*
 * Dialog button listener that opens the station setting screen for a result. The request code
 * comes from the req_code_for_setting_station integer resource.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.navigation.ActivityResolver;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStationActivity;

public final class SettingStationClickListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;

    public SettingStationClickListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        Intent intent = new Intent(context, SettingStationActivity.class);
        // The request code is read from resources, so whatever handles the result must compare
        // against that same resource value; the dialog itself is not dismissed here.
        ActivityResolver.findActivity(context).startActivityForResult(intent, context.getResources().getInteger(R.integer.req_code_for_setting_station));
    }
}
