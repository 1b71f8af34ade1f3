/*
 * A Kotlin no-argument function that serves two activities, chosen by kind. Kind 0 finishes an
 * IcCardReaderActivity and returns Unit. Any other kind builds an
 * OthersMelreNoMelribexViewModelFactory from four values of an OthersMelreNoMelribexActivity: the
 * push registration, the shared-preference util, the preferences wrapper and padId.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import app.melreno.melribex.OthersMelreNoMelribexViewModel;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersMelreNoMelribexActivity;
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil;
import jp.co.weltalin.android.apps.transit.util.SharedPrefsWrapper;
import push.GuidPushRegistration;

public final class MelreNoViewModelProvider implements kotlin.jvm.functions.Function0<Object> {
    // 0: closes IcCardReaderActivity, otherwise: builds the view model factory
    public final int kind;
    public final android.app.Activity target;

    public MelreNoViewModelProvider(android.app.Activity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((IcCardReaderActivity) this.target).finish();
                return kotlin.Unit.INSTANCE;
            default:
                OthersMelreNoMelribexActivity othersMelreNoMelribexActivity = (OthersMelreNoMelribexActivity) this.target;
                // Each getValue call is made at invoke time, not at construction, and the result
                // is returned as Object, so callers must cast it to the factory type.
                return new OthersMelreNoMelribexViewModel.OthersMelreNoMelribexViewModelFactory((GuidPushRegistration) othersMelreNoMelribexActivity.guid.getValue(), (MelreNoSharedPrefUtil) othersMelreNoMelribexActivity.sharedPrefUtil.getValue(), (SharedPrefsWrapper) othersMelreNoMelribexActivity.sharedPreferencesWrapper.getValue(), othersMelreNoMelribexActivity.padId.getValue());
        }
    }
}
