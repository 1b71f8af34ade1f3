/*
 * A Function1 that returns its argument unchanged, including null.
 */
package app.function;

import kotlin.jvm.functions.Function1;

public final class IdentityFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return obj;
    }
}
