package app.iccard.ui;

import functions.OneArgFunction;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler;
import kotlin.Unit;

/**
 * Forwards a Boolean to icCardHandler.onChange.
 */
public final class BooleanHandler implements OneArgFunction {
    public final IcCardUltHandler icCardHandler;

    public BooleanHandler(IcCardUltHandler icCardHandler) {
        this.icCardHandler = icCardHandler;
    }

    @Override
    public Object invoke(Object value) {
        ((Boolean) value).getClass();
        this.icCardHandler.onChange.invoke(value);
        return Unit.INSTANCE;
    }
}
