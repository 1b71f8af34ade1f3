/*
 * A one-argument Kotlin function that serves two screens, chosen by kind. Kind 0 sends InputSearch
 * voice text to the Nlu analyzer asynchronously, and the reply goes to an NluResultCallback
 * holding the activity and the text. Other kinds handle a ProgressState change of
 * OthersPushMelribexActivity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.text.TextUtils;

import app.api.client.CallbackWrapper;
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu;
import jp.co.weltalin.android.apps.transit.api.nlu.NluCallbackWrapper;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersPushMelribexActivity;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.ProgressState;

public final class SearchInvoker implements kotlin.jvm.functions.Function1 {
    // 0: voice input text for InputSearch, otherwise: state change for OthersPushMelribexActivity
    public final int kind;
    public final Object target;

    public SearchInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                String text = (String) value;
                InputSearch inputSearch = (InputSearch) this.target;
                // TextUtils.isEmpty treats null and "" the same way, so neither one starts a
                // request.
                if (!TextUtils.isEmpty(text)) {
                    new Nlu().analyze(text).enqueue(new CallbackWrapper<>(new NluCallbackWrapper(new NluResultCallback(inputSearch, text))));
                }
                return null;
            default:
                ProgressState progressState = (ProgressState) value;
                // Idle states are ignored, and any other state runs the checks below.
                boolean isIdle = progressState instanceof ProgressState.Idle;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (!isIdle) {
                    OthersPushMelribexActivity othersPushMelribexActivity = (OthersPushMelribexActivity) this.target;
                    // When the user is logged in, a pending register takes priority over a pending
                    // update, and only one flag is cleared per call. For example, if both flags
                    // are true, this call clears registerPending and runs executePendingRequest,
                    // and updatePending waits for a later state change. If neither flag is set,
                    // the push settings are reloaded.
                    if (YJLoginUtil.isLoggedIn()) {
                        boolean registerPending = othersPushMelribexActivity.registerPending;
                        boolean updatePending = othersPushMelribexActivity.updatePending;
                        if (registerPending) {
                            othersPushMelribexActivity.registerPending = false;
                            othersPushMelribexActivity.executePendingRequest();
                        } else if (updatePending) {
                            othersPushMelribexActivity.updatePending = false;
                            othersPushMelribexActivity.executePendingRequest();
                        } else {
                            othersPushMelribexActivity.loadPushSettings(true, false);
                        }
                    } else {
                        // When the user is logged out, both pending flags are dropped and
                        // needsLogin is set, and nothing is sent.
                        othersPushMelribexActivity.registerPending = false;
                        othersPushMelribexActivity.updatePending = false;
                        othersPushMelribexActivity.needsLogin = true;
                    }
                }
                return unit;
        }
    }
}
