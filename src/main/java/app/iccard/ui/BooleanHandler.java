package app.iccard.ui;

import kotlin.jvm.functions.Function1;
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler;
import kotlin.Unit;

/**
 * Forwards a Boolean to icCardHandler.onChange.
 */
public final class BooleanHandler implements Function1 {
    public final IcCardUltHandler icCardHandler;

    public BooleanHandler(IcCardUltHandler icCardHandler) {
        this.icCardHandler = icCardHandler;
    }

    @Override
    public Object invoke(Object value) {
        ((Boolean) value).getClass();
        this.icCardHandler.onChange.invoke((Boolean) value);
        return Unit.INSTANCE;
    }
}
