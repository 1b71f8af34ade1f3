package app.iccard.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import functions.ComposableFunction2;
import functions.OneArgFunction;

/**
 * Restarts CommonCheckBox with the captured modifier, enabled state and action.
 */
public final class ModifierBoolLambdaRecomposeLambda implements ComposableFunction2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final OneArgFunction action;
    public final int flags;
    public final int contentFlags;

    public ModifierBoolLambdaRecomposeLambda(Modifier modifier, boolean enabled, OneArgFunction action, 
            int flags, int contentFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.contentFlags = contentFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Here the field named flags carries the changed bits and gets bit 0 forced. contentFlags
        // is passed unchanged.
        CommonCheckBoxKt.CommonCheckBox(this.modifier, this.enabled, this.action, 
                (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 
                contentFlags);
        return Unit.INSTANCE;
    }
}
