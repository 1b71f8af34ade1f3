/*
 * Dialog click handler that, whichever button is pressed, opens the system screen for this app's
 * unused-app restrictions with startActivityForResult; the request code comes from an integer
 * resource, so the activity's result callback can tell which screen returned.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.IntentCompat;

import jp.co.weltalin.android.apps.transit.R;

public final class UnusedAppRestrictionsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public UnusedAppRestrictionsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = IntentCompat.createManageUnusedAppRestrictionsIntent(activity, activity.getPackageName());
        activity.startActivityForResult(
                intent,
                ResourceTimeUtils.getInteger2(R.integer.req_code_for_unused_application_restriction)
        );
    }
}
