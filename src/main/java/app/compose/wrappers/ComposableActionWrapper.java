package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import app.callbacks.ComposableFunction2;
import app.callbacks.ZeroArgFunction;

public final class ComposableActionWrapper implements ComposableFunction2 {
    public final AirportData state;
    public final ZeroArgFunction callback;
    public final Modifier modifier;
    public final int flags;

    public ComposableActionWrapper(AirportData state, ZeroArgFunction callback, Modifier modifier, int flags) {
        this.state = state;
        this.callback = callback;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int arg0 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        MelribexFlightScreenKt.AirportListItem(state, callback, modifier, composer, arg0);
        return Unit.INSTANCE;
    }
}
