/*
 * Re-runs CommonCheckBox with the modifier, enabled flag and Function1 action captured at
 * construction whenever it is invoked with a Composer as its first argument. The second invoke
 * argument is ignored.
 */
package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class ModifierBoolLambdaRecomposeLambda implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final Function1 action;
    public final int flags;
    public final int contentFlags;

    public ModifierBoolLambdaRecomposeLambda(Modifier modifier, boolean enabled, Function1 action, 
            int flags, int contentFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.contentFlags = contentFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Bit 0 is ORed into the stored changed mask before updateChangedFlags adjusts it, while
        // contentFlags passes through unchanged. For example, flags 4 reaches the call as
        // updateChangedFlags(5).
        CommonCheckBoxKt.CommonCheckBox(this.modifier, this.enabled, this.action, 
                (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 
                contentFlags);
        return Unit.INSTANCE;
    }
}
