/*
 * On the cancel of a dialog, either closes a PushMelribexDialog through DateUtils.closeDialog or
 * sends an analytics value event through a SearchResultDetailFragment's tracker.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;

import app.ads.measurement.Analytics;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/**
 * Mode 0 expects a PushMelribexDialog as target, and any other mode a SearchResultDetailFragment; a
 * mismatch fails at the cast.
 */
public final class PushMelribexCancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int mode;

    public PushMelribexCancelListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Object target = this.target;
        switch (mode) {
            case 0:
                DateUtils.closeDialog((PushMelribexDialog) target);
                return ;
            case 1:
            default:
                SearchResultDetailFragment detailFragment = (SearchResultDetailFragment) target;
                // ensureLogger is called right before the send, the same pattern
                // PushMelribexDialogClickListener follows before each read of tracker.
                detailFragment.ensureLogger();
                // This sends the same event and arguments as the first send in
                // PushMelribexDialogClickListener's fragment branch.
                Analytics.sendValueEvent(detailFragment.tracker, "rtmm_arm", "0", "oprt_dlg");
                return ;
        }
    }
}
