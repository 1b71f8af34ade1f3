/*
 * Replays a TermKt.TermsContent call with the captured TermsItem and modifier whenever it is
 * invoked with a Composer, passing 0 as the last argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class StatefulGroupLambda implements Function2 {
    public final TermsItem state;

    public final Modifier modifier;

    public final int changedFlags;

    public StatefulGroupLambda(TermsItem state, Modifier modifier, int changedFlags) {
        this.state = state;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // Captured flags get bit 0 set before updateChangedFlags, so 6 is handed over as 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        TermKt.TermsContent(state, modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
