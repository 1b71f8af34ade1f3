/*
 * Dialog button handler that records a cancel of the congestion update dialog. It passes
 * updialog=cancel and kind=cngstion to the activity's logUpdate and ignores the dialog and the
 * button index.
 */
package app.congestion2;

import android.content.DialogInterface;

import transit.ui.MapUtils;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity;

import kotlin.Pair;

public final class CongestionCancelListener implements DialogInterface.OnClickListener {
    public final CongestionReportActivity activity;

    public CongestionCancelListener(CongestionReportActivity congestionReportActivity) {
        this.activity = congestionReportActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int tab = CongestionReportActivity.RESERVED;
        HashMap params = MapUtils.hashMapOf(new Pair("updialog", "cancel"), new Pair("kind", "cngstion"));
        this.activity.logUpdate(params);
    }
}
