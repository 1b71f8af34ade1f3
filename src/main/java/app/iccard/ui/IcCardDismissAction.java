package app.iccard.ui;

import functions.OneArgFunction;
import functions.ZeroArgFunction;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState;
import kotlin.Unit;

/**
 * actionType picks how the callback is invoked, so it must match the callback's arity.
 */
public final class IcCardDismissAction implements ZeroArgFunction {
    public final int actionType;
    public final kotlin.Function callback;

    public IcCardDismissAction(kotlin.Function callback, int actionType) {
        this.actionType = actionType;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // 0 needs a OneArgFunction, which receives HIDDEN; any other value needs a
        // ZeroArgFunction, or the cast throws ClassCastException.
        switch (actionType) {
            case 0:
                IcCardDialogState state = IcCardDialogState.HIDDEN;
                ((OneArgFunction) callback).invoke(state);
                return Unit.INSTANCE;
            default:
                ((ZeroArgFunction) callback).invoke();
                return Unit.INSTANCE;
        }
    }
}
