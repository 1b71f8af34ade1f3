/*
 * Replays an AboutScreenKt.SupportedOsContainer call with the captured modifier whenever it is
 * invoked with a Composer, passing 0 as the last argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ModifierLambda implements Function2 {
    public final Modifier modifier;

    public final int changedFlags;

    public ModifierLambda(Modifier modifier, int changedFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // Captured flags get their low bit set before conversion, so 0 becomes 1 while 3 stays 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        AboutScreenKt.SupportedOsContainer(modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
