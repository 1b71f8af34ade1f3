/*
 * Dialog click handler that, whichever button is pressed, passes its Transit activity and the
 * request code from the req_code_for_application_setting_storage integer resource to
 * ActivityLauncher.startForResult.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;

public final class StorageSettingClickListener implements DialogInterface.OnClickListener {

    public final Transit activity;

    public StorageSettingClickListener(Transit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityLauncher.startForResult(activity,
                                        ResourceTimeUtils.getInteger2(
                                                R.integer.req_code_for_application_setting_storage));
    }
}
