package telrero;

import functions.ZeroArgFunction;
import kotlin.Unit;

public final class UnitSupplier implements ZeroArgFunction {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
