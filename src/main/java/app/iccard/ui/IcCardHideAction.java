/*
 * Wraps a state-change callback as a no-argument action that reports IcCardDialogState.HIDDEN on
 * every call, so a caller that needs a Function0 can hide the dialog.
 */
package app.iccard.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState;
import kotlin.Unit;

public final class IcCardHideAction implements Function0<Unit> {
    public final Function1 onStateChange;

    public IcCardHideAction(Function1 onStateChange) {
        this.onStateChange = onStateChange;

    }

    @Override
    public Unit invoke() {
        IcCardDialogState hidden = IcCardDialogState.HIDDEN;
        this.onStateChange.invoke(hidden);
        return Unit.INSTANCE;
    }
}
