/*
 * Re-runs DividerKt2.Divider with the captured modifier whenever it is invoked with a Composer,
 * ignoring the second argument.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierFlagsRecomposeLambda implements Function2 {
    public final Modifier modifier;
    public final int changedFlags;

    public ModifierFlagsRecomposeLambda(Modifier modifier, int changedFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Bit 0 is set on the stored mask before updateChangedFlags, and the final argument is
        // always 0 rather than a captured value.
        DividerKt2.Divider(this.modifier, (Composer) p1, 
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), 0);
        return Unit.INSTANCE;
    }
}
