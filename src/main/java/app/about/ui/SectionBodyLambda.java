/*
 * Replays an AboutOverview.overviewContainer call with the captured modifier whenever it is
 * invoked with a Composer, passing 0 as the last argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SectionBodyLambda implements Function2 {
    public final Modifier modifier;

    public final int changedFlags;

    public SectionBodyLambda(Modifier modifier, int changedFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // Captured flags get bit 0 set before updateChangedFlags, e.g. 4 is handed over as 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        AboutOverview.overviewContainer(modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
