/*
 * Opens the privacy policy URL from string resources using the stored context. It does this on any
 * button tap, ignoring which button was pressed and the dialog itself.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class PrivacyPolicyClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public PrivacyPolicyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DateUtils.openUrlRes(this.context, R.string.mapbox_privacy_url);
    }
}
