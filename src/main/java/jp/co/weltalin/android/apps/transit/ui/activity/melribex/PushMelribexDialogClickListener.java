/*
 * Handles a dialog click for two owners, with the constructor used deciding which. For a
 * PushMelribexDialog, it starts the intent built by MelribexIntentBuilder.createIntent and then
 * closes the dialog. For a SearchResultDetailFragment, it sends analytics events and, when the
 * stored minute is below 1 and checkAlarm passes, sets an alarm for the rail.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.melribex;

import android.content.DialogInterface;
import android.widget.ListView;

import app.ads.measurement.Analytics;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;
import jp.co.weltalin.android.apps.transit.util.DateUtils;
import push.MelribexIntentBuilder;

public final class PushMelribexDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    /**
     * Holds a request code in mode 0 but a minute count in mode 1, because the second constructor
     * stores minute here.
     */
    public final int requestCode;
    /**
     * Holds a String code in mode 0 and a ListView in mode 1; onClick casts it to match the mode.
     */
    public final Object extra;
    public final String railCode;
    public final String railName;
    /**
     * Set to 0 or 1 by the constructor used; onClick sends every value other than 0 down the
     * fragment branch.
     */
    public final int mode;

    public PushMelribexDialogClickListener(PushMelribexDialog target, String railCode, String railName, String code, int requestCode) {
        mode = 0;
        this.target = target;
        this.railCode = railCode;
        this.railName = railName;
        this.extra = code;
        this.requestCode = requestCode;
    }

    public PushMelribexDialogClickListener(SearchResultDetailFragment target, int minute, ListView lv, String railCode, String railName) {
        mode = 1;
        this.target = target;
        this.requestCode = minute;
        this.extra = lv;
        this.railCode = railCode;
        this.railName = railName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = railName;
        String code = railCode;
        Object extraValue = extra;
        int value = requestCode;
        Object owner = target;
        switch (mode) {
            case 0:
                {
                    PushMelribexDialog target = (PushMelribexDialog) owner;
                    // Here extraValue is the String code from the first constructor, passed as the
                    // last argument to createIntent.
                    target.startActivity(new MelribexIntentBuilder(target).createIntent(value, code, name, (String) extraValue));
                    DateUtils.closeDialog(target);
                }
                break;
            case 1:
            default:
                {
                    SearchResultDetailFragment target = (SearchResultDetailFragment) owner;
                    // ensureLogger is called before each send so target.tracker is set when it is
                    // read.
                    target.ensureLogger();
                    Analytics.sendValueEvent(target.tracker, "rtmm_arm", "0", "oprt_dlg");
                    // Only a minute of 0 or less reaches the alarm check. For example, minute 0
                    // runs checkAlarm, while minute 5 sends only the first event.
                    if (value < 1) {
                        // checkAlarm on the stored ListView decides the outcome. The chk_arm event
                        // records 1 when the alarm is set and 0 otherwise.
                        if (target.checkAlarm((ListView) extraValue)) {
                            target.ensureLogger();
                            Analytics.sendValueEvent(target.tracker, "chk_arm", "1", "oprt_dlg");
                            target.setAlarm(code, name);
                        } else {
                            target.ensureLogger();
                            Analytics.sendValueEvent(target.tracker, "chk_arm", "0", "oprt_dlg");
                        }
                    }
                }
                break;
        }
    }
}
