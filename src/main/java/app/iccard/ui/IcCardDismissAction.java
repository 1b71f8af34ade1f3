/*
 * A no-argument action chosen at construction by actionType. It either hides the dialog through a
 * state-change callback or runs a plain callback.
 */
package app.iccard.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState;
import kotlin.Unit;

public final class IcCardDismissAction implements Function0<Unit> {
    /**
     * Example: actionType 0 with a Function1 sets the state to HIDDEN, while actionType 1 with a
     * Function0 simply calls it.
     */
    public final int actionType;
    /**
     * Typed as kotlin.Function so one field can hold either callback shape.
     */
    public final kotlin.Function callback;

    public IcCardDismissAction(kotlin.Function callback, int actionType) {
        this.actionType = actionType;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        // 0 needs a Function1, which receives HIDDEN; any other value needs a
        // Function0, or the cast throws ClassCastException.
        switch (actionType) {
            case 0:
                IcCardDialogState state = IcCardDialogState.HIDDEN;
                ((Function1) callback).invoke(state);
                return Unit.INSTANCE;
            default:
                ((Function0) callback).invoke();
                return Unit.INSTANCE;
        }
    }
}
