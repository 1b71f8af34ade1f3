/*
 * Replays a TermKt.TermsContainer call with the captured modifier whenever it is invoked with a
 * Composer, always passing 0 as the last argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class GroupLambda implements Function2 {
    public final Modifier modifier;
    public final int changedFlags;

    public GroupLambda(Modifier modifier, int changedFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // The low bit is ORed onto the captured flags first, e.g. 4 becomes 5, before
        // updateChangedFlags derives the value passed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        TermKt.TermsContainer(modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
