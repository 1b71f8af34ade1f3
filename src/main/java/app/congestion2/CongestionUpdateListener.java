/*
 * Dialog button handler that posts the level and position captured at construction through the
 * activity's postCongestion. It then logs updialog=update with kind=cngstion.
 */
package app.congestion2;

import android.content.DialogInterface;

import transit.ui.MapUtils;

import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel;
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition;
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity;

import kotlin.Pair;

public final class CongestionUpdateListener implements DialogInterface.OnClickListener {
    public final CongestionReportActivity activity;
    public final CongestionLevel level;
    public final CongestionPosition position;

    public CongestionUpdateListener(CongestionReportActivity congestionReportActivity, CongestionLevel congestionLevel, CongestionPosition congestionPosition) {
        this.activity = congestionReportActivity;
        this.level = congestionLevel;
        this.position = congestionPosition;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        CongestionLevel level = this.level;
        CongestionPosition position = this.position;
        // The report is posted before the log entry. The two flags are the fixed values true and
        // false on every click, whichever button was pressed.
        this.activity.postCongestion(level, position, true, false);
        this.activity.logUpdate(MapUtils.hashMapOf(new Pair("updialog", "update"), new Pair("kind", "cngstion")));
    }
}
