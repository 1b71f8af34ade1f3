/*
 * Re-runs AdLoadingIndicator with the captured modifier whenever it is invoked with a Composer,
 * ignoring the second argument.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierRecomposeLambda implements Function2 {
    public final Modifier modifier;
    public final int changedFlags;

    public ModifierRecomposeLambda(Modifier modifier, int changedFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only the changed mask is forwarded, with bit 0 set before updateChangedFlags. Unlike the
        // other helpers, no further int follows it.
        AdLoadingIndicatorKt.AdLoadingIndicator(this.modifier, (Composer) p1, 
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
