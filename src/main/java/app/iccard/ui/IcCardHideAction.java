package app.iccard.ui;

import functions.OneArgFunction;
import functions.ZeroArgFunction;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState;
import kotlin.Unit;

/**
 * Always reports HIDDEN, whatever the current state, and returns Unit, so callers get no result.
 */
public final class IcCardHideAction implements ZeroArgFunction {
    public final OneArgFunction onStateChange;

    public IcCardHideAction(OneArgFunction onStateChange) {
        this.onStateChange = onStateChange;

    }

    @Override
    public Object invoke() {
        IcCardDialogState hidden = IcCardDialogState.HIDDEN;
        this.onStateChange.invoke(hidden);
        return Unit.INSTANCE;
    }
}
