package app.function;

import functions.OneArgFunction;

/**
 * Returns its argument unchanged, including null.
 */
public final class IdentityFunction implements OneArgFunction {
    @Override
    public final Object invoke(Object obj) {
        return obj;
    }
}
