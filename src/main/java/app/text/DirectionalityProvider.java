/*
 * Zero-argument function whose invoke returns CharDirectionality.a() on each call.
 */
package app.text;

import kotlin.text.CharDirectionality;

import app.function.ZeroArgFunction;

public final class DirectionalityProvider implements ZeroArgFunction {
    @Override
    public final Object invoke() {
        return CharDirectionality.a();
    }
}
