/*
 * Adapts a Boolean callback to the handler's onChange function and forwards each value it
 * receives.
 */
package app.iccard.ui;

import kotlin.jvm.functions.Function1;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler;
import kotlin.Unit;

public final class BooleanHandler implements Function1<Boolean, Unit> {
    public final IcCardUltHandler icCardHandler;

    public BooleanHandler(IcCardUltHandler icCardHandler) {
        this.icCardHandler = icCardHandler;
    }

    @Override
    public Unit invoke(Boolean value) {
        // getClass() throws NullPointerException on a null value, so onChange is never reached
        // with null.
        value.getClass();
        this.icCardHandler.onChange.invoke(value);
        return Unit.INSTANCE;
    }
}
