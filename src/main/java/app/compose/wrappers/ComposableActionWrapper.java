/*
 * Re-runs the AirportListItem composable with the state, callback and modifier captured at
 * construction. It has the shape of a two-argument Compose function whose first argument is the
 * Composer and whose second is ignored, so every call draws the same captured item.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ComposableActionWrapper implements Function2 {
    public final AirportData state;
    public final Function0 callback;
    public final Modifier modifier;
    public final int flags;

    public ComposableActionWrapper(AirportData state, Function0 callback, Modifier modifier, int flags) {
        this.state = state;
        this.callback = callback;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The captured flags get their lowest bit set and pass through updateChangedFlags before
        // AirportListItem receives them. If p1 is not a Composer, the cast throws
        // ClassCastException.
        int arg0 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        MelribexFlightScreenKt.AirportListItem(state, callback, modifier, composer, arg0);
        return Unit.INSTANCE;
    }
}
