/*
 * Replays a BusLocationKt.BusLocationContainer call with the captured title and modifier whenever
 * it is invoked with a Composer, passing 0 as the last argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TitledModifierLambda implements Function2 {
    public final String title;

    public final Modifier modifier;

    public final int changedFlags;

    public TitledModifierLambda(String title, Modifier modifier, int changedFlags) {
        this.title = title;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // Captured flags get bit 0 set before updateChangedFlags, so 2 is handed over as 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        BusLocationKt.BusLocationContainer(title, this.modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
