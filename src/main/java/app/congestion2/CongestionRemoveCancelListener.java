/*
 * Dialog button handler that logs a cancel of the congestion remove dialog. It sends
 * rmdialog=cancel with kind=cngstion to the activity's logUpdate and does nothing else, whichever
 * button was pressed.
 */
package app.congestion2;

import android.content.DialogInterface;

import transit.ui.MapUtils;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity;

import kotlin.Pair;

public final class CongestionRemoveCancelListener implements DialogInterface.OnClickListener {
    public final CongestionReportActivity activity;

    public CongestionRemoveCancelListener(CongestionReportActivity congestionReportActivity) {
        this.activity = congestionReportActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int tab = CongestionReportActivity.RESERVED;
        HashMap params = MapUtils.hashMapOf(new Pair("rmdialog", "cancel"), new Pair("kind", "cngstion"));
        this.activity.logUpdate(params);
    }
}
