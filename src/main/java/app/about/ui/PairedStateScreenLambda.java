/*
 * Replays an AboutScreenKt.AboutScreenContent call with the two captured ContentState values and
 * the modifier whenever it is invoked with a Composer. The captured flags are turned into the flag
 * word for that call, and 0 is passed as the final argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.co.weltalin.android.apps.transit.util.ContentState;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class PairedStateScreenLambda implements Function2 {
    public final ContentState first;

    public final ContentState second;

    public final Modifier modifier;

    public final int changedFlags;

    public PairedStateScreenLambda(ContentState first, ContentState second, Modifier modifier, int changedFlags) {
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // Setting the low bit first means captured flags of 2 reach updateChangedFlags as 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        ContentState second = this.second;
        Modifier modifier = this.modifier;

        AboutScreenKt.AboutScreenContent(first, second, modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
