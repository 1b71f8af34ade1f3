/*
 * No-argument Kotlin function that touches the activity's view model, fires
 * InputHistoryViewModel's current-location handler, and returns Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryViewModel;

public final class HistoryEditStartAction implements Function0<Object> {

    public final HistoryEditActivity activity;

    public HistoryEditStartAction(HistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Calling getClass() on the result throws NullPointerException if getViewModel() returns
        // null.
        activity.getViewModel().getClass();
        InputHistoryViewModel.Companion.onCurrentLocationTapped();
        return Unit.INSTANCE;
    }
}
