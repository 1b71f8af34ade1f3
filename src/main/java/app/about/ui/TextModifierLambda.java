/*
 * Replays an AboutScreenKt.TimeTableContainer call with the captured text and modifier whenever it
 * is invoked with a Composer, passing 0 as the last argument.
 */
package app.about.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TextModifierLambda implements Function2 {
    public final String text;

    public final Modifier modifier;

    public final int changedFlags;

    public TextModifierLambda(String text, Modifier modifier, int changedFlags) {
        this.text = text;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();

        // Captured flags get bit 0 set before updateChangedFlags, so 0 is handed over as 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        AboutScreenKt.TimeTableContainer(text, modifier, (Composer) composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
