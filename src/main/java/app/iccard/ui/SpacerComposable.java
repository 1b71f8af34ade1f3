/*
 * Replays IcCardReadingGuide.ReadingGuide with only a captured modifier when Compose invokes it
 * with a Composer.
 */
package app.iccard.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SpacerComposable implements Function2 {
    public final Modifier modifier;
    public final int changedFlags;

    public SpacerComposable(Modifier modifier, int changedFlags){
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // OR with 1 sets the forced-recompose bit before updateChangedFlags adjusts the rest.
        int n = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IcCardReadingGuide.ReadingGuide(modifier, composer, n);
        return Unit.INSTANCE;
    }
}
