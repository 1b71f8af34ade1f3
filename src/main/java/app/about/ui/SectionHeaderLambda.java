/*
 * Replays an AboutOverview.appVersion call with the captured modifier whenever it is invoked with
 * a Composer, then returns Unit.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SectionHeaderLambda implements Function2 {
    public final Modifier modifier;

    public final int changedFlags;

    public SectionHeaderLambda(Modifier modifier, int changedFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // Captured flags get bit 0 set before updateChangedFlags, e.g. 6 is handed over as 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        AboutOverview.appVersion(modifier, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
